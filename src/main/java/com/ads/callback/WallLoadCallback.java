/*
 * Relays results of the showAdFull call made after a wall is dismissed to the listener currently
 * set on the position's manager. It never forwards to itself, and it empties that slot.
 */
package com.ads.callback;

import android.content.Context;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.bb.aa.util.LogUtils;
import com.dorvezo.in.model.ad.MPAdItem;

import java.util.concurrent.ConcurrentHashMap;

public class WallLoadCallback implements MultiPriceListener {
    public final WallDismissRunnable dismissRunnable;

    public WallLoadCallback(WallDismissRunnable dismissRunnable){
        this.dismissRunnable = dismissRunnable;
    }

    @Override
    public void onAdResult(boolean isAdHaved) {
        MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dismissRunnable.placementListener.positionCode).getCurrentLoadListener();
        // A failure is passed on only to another listener; true results and the self or null cases
        // are merely logged.
        if (currentLoadListener != null && isAdHaved == false && currentLoadListener != this) {
            currentLoadListener.onAdResult(isAdHaved);
        } else {
            LogUtils.logDebug("adtype TapjoyAdManager currentLoadListener == this");
        }
        // Cleared unconditionally after any result.
        MultiPriceAdManager.getInstance().getManager(dismissRunnable.placementListener.positionCode).setCurrentLoadListener(null);
    }

    @Override
    public Context getContext() {
        // Returns the context given to preloadInterstitial.
        return dismissRunnable.placementListener.context;
    }

    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> mpAdItems) {
        MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dismissRunnable.placementListener.positionCode).getCurrentLoadListener();
        // Forwards and clears only when another listener is current; in the else branch the slot
        // is left untouched.
        if (currentLoadListener != null && currentLoadListener != this) {
            currentLoadListener.onAdsLoaded(mpAdItems);
            MultiPriceAdManager.getInstance().getManager(dismissRunnable.placementListener.positionCode).setCurrentLoadListener(null);
        } else {
            LogUtils.logDebug("adtype TapjoyAdManager currentLoadListener == this");
        }
    }
}
