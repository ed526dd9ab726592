/*
 * Runs on the main thread after an activity reward placement is dismissed. It calls showAdFull for
 * the same position with a new ActivityRewardLoadCallback and notifies the ad manager's listener
 * with 1. If VodPlayerManager is enabled, it disables it and starts its player.
 */
package com.ads.callback;

import com.ads.dsp.MultiPriceAdManager;
import com.app.lib.helper.VodPlayerManager;
import com.dorvezo.in.ui.App;

public class ActivityRewardDismissRunnable implements Runnable{
    public final ActivityRewardPlacementListener placementListener;
    public ActivityRewardDismissRunnable(ActivityRewardPlacementListener  placementListener){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        MultiPriceAdManager.getInstance().showAdFull(placementListener.activity, placementListener.positionCode, false, false, new ActivityRewardLoadCallback(this));
        MultiPriceAdManager.getInstance().notifyListener(1);
        if (VodPlayerManager.getInstance().isEnabled()) {
            VodPlayerManager.getInstance().setEnabled(false);
            // The player is null-checked first, so when getPlayer returns null nothing is resumed.
            if (null != VodPlayerManager.getInstance().getPlayer(App.getInstance()))
                VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
        }
    }
}
