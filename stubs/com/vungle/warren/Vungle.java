// Stand-in for the Vungle SDK: plain local ads (load after a short delay, play as the stand-in ad
// screen, end reports whether the view completed). No network.
package com.vungle.warren;

import android.content.Context;

import com.standin.ad.PlainAdActivity;
import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static Context appContext;
    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback, VungleSettings settings) {
        PlainAdActivity.later(() -> {
            if (appId == null || appId.trim().isEmpty()) {
                callback.onError(new VungleException(VungleException.INVALID_APP_ID, "App id is empty"));
                return;
            }
            appContext = context.getApplicationContext();
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        PlainAdActivity.later(() -> {
            if (!isInitialized()) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED, "Vungle is not initialized"));
                return;
            }
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return isInitialized() && loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!canPlayAd(placementId)) {
            PlainAdActivity.MAIN.post(() -> callback.onError(placementId,
                    new VungleException(VungleException.AD_UNABLE_TO_PLAY, "No ad loaded for " + placementId)));
            return;
        }
        loaded.remove(placementId);
        PlainAdActivity.show(appContext, new PlainAdActivity.Session("Vungle " + placementId) {
            private boolean clicked;

            @Override
            public void onOpened() {
                callback.onAdStart(placementId);
            }

            @Override
            public void onClicked() {
                clicked = true;
            }

            @Override
            public void onClosed(boolean completed) {
                callback.onAdEnd(placementId, completed, clicked);
            }
        });
    }
}
