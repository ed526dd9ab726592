/*
 * Delivers a ready context reward ad to the load listener on the main thread, as a one-entry map
 * keyed by a random UUID. The item's ad id is the DSP position code, the key under which
 * preloadRewarded stored the placement and showVideo finds it. A null listener is only logged.
 */
package com.ads.callback;

import com.bb.aa.util.LogUtils;
import com.dorvezo.in.model.ad.MPAdItem;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RewardReadyRunnable implements Runnable{
    public final RewardPlacementListener placementListener;
    public RewardReadyRunnable(RewardPlacementListener  placementListener){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (null != placementListener.loadListener) {
            LogUtils.logDebug("adtype tapjoy 插屏视频 onContentReady 回调成功");
            ConcurrentHashMap<String, MPAdItem> mpAds = new ConcurrentHashMap<>();
            MPAdItem mpAdItem = new MPAdItem();
            mpAdItem.setType(5);
            mpAdItem.setChannelManager(TapjoyAdManager.getInstance());
            mpAdItem.setAdId(placementListener.adConfig.getDspPositionCode());
            mpAds.put(UUID.randomUUID().toString(), mpAdItem);
            placementListener.loadListener.onAdsLoaded(mpAds);
        } else {
            LogUtils.logDebug("adtype tapjoy 插屏视频 onContentReady loadListener = null");
        }
    }
}
