// Stand-in for the InMobi SDK interstitial: a plain local ad (loads after a short delay, shows as
// InMobiAdActivity, unlocks the reward when watched to the end). No network.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;
import com.standin.ad.PlainAdActivity;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        PlainAdActivity.later(() -> {
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("SDK not initialized"));
                return;
            }
            ready = true;
            listener.onAdReceived(this);
            listener.onAdLoadSucceeded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            PlainAdActivity.MAIN.post(() -> listener.onAdDisplayFailed(this));
            return;
        }
        ready = false;
        InMobiInterstitial ad = this;
        PlainAdActivity.show(context, InMobiAdActivity.class, new PlainAdActivity.Session("InMobi " + placementId) {
            @Override
            public void onOpened() {
                listener.onAdWillDisplay(ad);
                listener.onAdDisplayed(ad);
            }

            @Override
            public void onCompleted() {
                Map<Object, Object> rewards = new HashMap<>();
                rewards.put("reward", 1);
                listener.onRewardsUnlocked(ad, rewards);
            }

            @Override
            public void onClicked() {
                listener.onAdClicked(ad, new HashMap<>());
                listener.onUserLeftApplication(ad);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onAdDismissed(ad);
            }
        });
    }
}
