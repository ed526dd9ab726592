/*
 * Delivers a ready wall to the load listener on the main thread, as a one-entry map under a random
 * UUID. The item carries the DSP position code as ad id and the shared TapjoyAdManager as channel
 * manager. It does nothing when the listener is null.
 */
package com.ads.callback;

import com.dorvezo.in.model.ad.MPAdItem;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WallReadyRunnable implements Runnable{
    public final WallPlacementListener placementListener;
    public WallReadyRunnable(WallPlacementListener  placementListener){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (null != placementListener.loadListener) {
            ConcurrentHashMap<String, MPAdItem> mpAds = new ConcurrentHashMap<>();
            MPAdItem mpAdItem = new MPAdItem();
            mpAdItem.setType(5);
            mpAdItem.setChannelManager(TapjoyAdManager.getInstance());
            mpAdItem.setAdId(placementListener.adConfig.getDspPositionCode());
            mpAds.put(UUID.randomUUID().toString(), mpAdItem);
            placementListener.loadListener.onAdsLoaded(mpAds);
        }
    }
}
