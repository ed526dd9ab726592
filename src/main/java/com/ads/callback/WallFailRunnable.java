/*
 * Posted to the main thread when a wall request fails; reports false to the load listener when it
 * is not null.
 */
package com.ads.callback;

public class WallFailRunnable implements Runnable{
    public final WallPlacementListener placementListener;
    public WallFailRunnable(WallPlacementListener  placementListener){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (placementListener.loadListener != null) placementListener.loadListener.onAdResult(false);
    }
}
