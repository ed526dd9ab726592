/*
 * Posted to the main thread when a context reward request fails; reports false to the load
 * listener unless it is null.
 */
package com.ads.callback;

public class RewardFailRunnable implements Runnable{
    public final RewardPlacementListener placementListener;
    public RewardFailRunnable(RewardPlacementListener  placementListener){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (placementListener.loadListener != null) placementListener.loadListener.onAdResult(false);
    }
}
