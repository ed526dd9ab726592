/*
 * Main-thread follow-up when a context reward placement is dismissed. It calls showAdFull for the
 * position with a new RewardLoadCallback, passing true as the third argument where the activity
 * variant passes false. It also notifies the ad manager's listener with 1 and resumes the video
 * player if VodPlayerManager was enabled.
 */
package com.ads.callback;

import com.ads.dsp.MultiPriceAdManager;
import com.app.lib.helper.VodPlayerManager;
import com.dorvezo.in.ui.App;

public class RewardDismissRunnable implements Runnable{
    public final RewardPlacementListener placementListener;
    public RewardDismissRunnable(RewardPlacementListener  placementListener){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        MultiPriceAdManager.getInstance().showAdFull(placementListener.context, placementListener.positionCode, true, false, new RewardLoadCallback(this));
        MultiPriceAdManager.getInstance().notifyListener(1);
        if (VodPlayerManager.getInstance().isEnabled()) {
            VodPlayerManager.getInstance().setEnabled(false);
            if (null != VodPlayerManager.getInstance().getPlayer(App.getInstance()))
                VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
        }
    }
}
