// Stand-in for the Mintegral SDK reward video: loads after a short delay, plays as the stand-in ad
// screen, and on close reports whether the view completed (and so the reward). No network.
package com.mintegral.msdk.out;

import android.content.Context;

import com.standin.ad.PlainAdActivity;

public class MTGRewardVideoHandler {
    private final Context context;
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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

    public void show(String rewardId, String userId) {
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
                listener.onAdClose(completed, "reward " + rewardId, completed ? 1f : 0f);
            }
        });
    }
}
