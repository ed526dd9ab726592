/*
 * Posted to the main thread when an activity reward request fails; reports false to the
 * placement's load listener, or does nothing when that listener is null.
 */
package com.ads.callback;

public class ActivityRewardFailRunnable implements Runnable{
    public final ActivityRewardPlacementListener placementListener;
    public ActivityRewardFailRunnable(ActivityRewardPlacementListener  placementListener){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (placementListener.loadListener != null) placementListener.loadListener.onAdResult(false);
    }
}
