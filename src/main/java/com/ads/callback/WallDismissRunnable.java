/*
 * Main-thread follow-up after a wall placement is dismissed. It calls showAdFull for the position
 * with a new WallLoadCallback and tells the secondary listener state 1 when one is set, where the
 * reward variants call notifyListener instead. It resumes the video player if VodPlayerManager was
 * enabled.
 */
package com.ads.callback;

import com.ads.dsp.MultiPriceAdManager;
import com.app.lib.helper.VodPlayerManager;
import com.dorvezo.in.ui.App;

public class WallDismissRunnable implements Runnable{
    public final WallPlacementListener placementListener;
    public WallDismissRunnable(WallPlacementListener  placementListener){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        MultiPriceAdManager.getInstance().showAdFull(placementListener.context, placementListener.positionCode, false, false, new WallLoadCallback(this));
        if (null != MultiPriceAdManager.getInstance().getSecondaryListener()) {
            MultiPriceAdManager.getInstance().getSecondaryListener().onStateChanged(1);
        }
        if (VodPlayerManager.getInstance().isEnabled()) {
            VodPlayerManager.getInstance().setEnabled(false);
            if (null != VodPlayerManager.getInstance().getPlayer(App.getInstance()))
                VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
        }
    }
}
