// Stand-in for the Mintegral SDK image interstitial: preloads after a short delay and shows as the
// stand-in ad screen. No network.
package com.mintegral.msdk.out;

import android.content.Context;

import com.standin.ad.PlainAdActivity;

import java.util.Map;

public class MTGInterstitialHandler {
    private final Context context;
    private final Map<String, Object> properties;
    private InterstitialListener listener;
    private boolean loaded;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        this.context = context;
        this.properties = properties;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        PlainAdActivity.later(() -> {
            Object unitId = properties.get("unit_id");
            if (unitId == null || String.valueOf(unitId).isEmpty()) {
                listener.onInterstitialLoadFail("unit id is empty");
                return;
            }
            loaded = true;
            listener.onInterstitialLoadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            PlainAdActivity.MAIN.post(() -> listener.onInterstitialShowFail("ad is not loaded"));
            return;
        }
        loaded = false;
        PlainAdActivity.show(context, new PlainAdActivity.Session("Mintegral " + properties.get("unit_id")) {
            @Override
            public void onOpened() {
                listener.onInterstitialShowSuccess();
            }

            @Override
            public void onClicked() {
                listener.onInterstitialAdClick();
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onInterstitialClosed();
            }
        });
    }
}
