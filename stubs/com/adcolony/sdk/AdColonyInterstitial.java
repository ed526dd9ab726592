// Stand-in for the AdColony SDK interstitial: shows once as the stand-in ad screen.
package com.adcolony.sdk;

import android.content.Context;

import com.standin.ad.PlainAdActivity;

public class AdColonyInterstitial {
    private final Context context;
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(Context context, String zoneId, AdColonyInterstitialListener listener) {
        this.context = context;
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        AdColonyInterstitial ad = this;
        PlainAdActivity.show(context, new PlainAdActivity.Session("AdColony " + zoneId) {
            @Override
            public void onOpened() {
                listener.onOpened(ad);
            }

            @Override
            public void onCompleted() {
                if (AdColony.rewardListener != null) {
                    AdColony.rewardListener.onReward(new AdColonyReward());
                }
            }

            @Override
            public void onClicked() {
                listener.onClicked(ad);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onClosed(ad);
            }
        });
        return true;
    }
}
