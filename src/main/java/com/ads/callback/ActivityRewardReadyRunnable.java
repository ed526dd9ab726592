/*
 * Delivers a loaded activity reward ad to the placement's load listener on the main thread, as a
 * one-entry map under a random UUID key. The item's ad id is the DSP position code, which is the
 * key showRewardedAd uses to find the placement in activityRewardPlacements.
 */
package com.ads.callback;

import com.dorvezo.in.model.ad.MPAdItem;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityRewardReadyRunnable implements Runnable{
    public final ActivityRewardPlacementListener placementListener;
    public ActivityRewardReadyRunnable(ActivityRewardPlacementListener  placementListener){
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
