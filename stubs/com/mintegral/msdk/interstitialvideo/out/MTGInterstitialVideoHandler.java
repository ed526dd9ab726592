// Stand-in for the Mintegral SDK interstitial video: the stand-in reward video (loads after a short
// delay, plays as the stand-in ad screen) with its events handed to the interstitial callbacks. No network.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

public class MTGInterstitialVideoHandler {
    private final MTGRewardVideoHandler video;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        video = new MTGRewardVideoHandler(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        video.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
                listener.onLoadSuccess(placementId, unitId);
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                listener.onVideoLoadSuccess(placementId, unitId);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                listener.onVideoLoadFail(errorMsg);
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                listener.onAdClose(isCompleteView);
                // 0: no reward alert was shown.
                listener.onAdCloseWithIVReward(isCompleteView, 0);
            }

            @Override
            public void onShowFail(String errorMsg) {
                listener.onShowFail(errorMsg);
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                listener.onVideoAdClicked(placementId, unitId);
            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {
                listener.onVideoComplete(placementId, unitId);
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {
                listener.onEndcardShow(placementId, unitId);
            }
        });
    }

    public void load() {
        video.load();
    }

    public boolean isReady() {
        return video.isReady();
    }

    public void show() {
        video.show("", "");
    }
}
