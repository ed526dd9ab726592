// Stand-in for the Mintegral SDK interstitial video: loads after a short delay and plays as the
// stand-in ad screen. No network.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.standin.ad.PlainAdActivity;

public class MTGInterstitialVideoHandler {
    private final Context context;
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlainAdActivity.later(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onVideoLoadFail("unit id is empty");
                return;
            }
            listener.onLoadSuccess(placementId, unitId);
            ready = true;
            listener.onVideoLoadSuccess(placementId, unitId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            PlainAdActivity.MAIN.post(() -> listener.onShowFail("ad is not ready"));
            return;
        }
        ready = false;
        PlainAdActivity.show(context, new PlainAdActivity.Session("Mintegral " + unitId) {
            @Override
            public void onOpened() {
                listener.onAdShow();
            }

            @Override
            public void onCompleted() {
                listener.onVideoComplete(placementId, unitId);
            }

            @Override
            public void onClicked() {
                listener.onVideoAdClicked(placementId, unitId);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onAdClose(completed);
                // 0: no reward alert was shown.
                listener.onAdCloseWithIVReward(completed, 0);
            }
        });
    }
}
