/*
 * Handles Tapjoy callbacks for one wall placement from preloadInterstitial. Failure and ready
 * results are posted to mainHandler as WallFailRunnable and WallReadyRunnable, and a ready result
 * also stamps lastShowTimes under the DSP code. Showing clears the position's current load
 * listener. Dismissal removes the placement by GUID from both wall maps before posting
 * WallDismissRunnable.
 */
package com.ads.callback;

import android.content.Context;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

/**
 * Listener for wall placements from preloadInterstitial. Results go to loadListener on the main thread,
 * and each SDK callback logs an analytics event.
 */
public class WallPlacementListener implements TJPlacementListener{
    /**
     * Parameter order differs from the reward listeners: loadListener comes second.
     */
    public WallPlacementListener(TapjoyAdManager manager,MultiPriceListener loadListener,AdConfigDspItem adConfig,String positionCode,Context context){
        this.manager = manager;
        this.loadListener = loadListener;
        this.adConfig = adConfig;
        this.positionCode = positionCode;
        this.context = context;
    }

    public final TapjoyAdManager manager;
    /**
     * May be null; both runnables that use it check it first.
     */
    public final MultiPriceListener loadListener;
    public final AdConfigDspItem adConfig;
    public final String positionCode;
    /**
     * Passed on to showAdFull and to WallLoadCallback.getContext after dismissal.
     */
    public final Context context;

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy wall onRequestSuccess " + tjPlacement.getName());
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        LogUtils.logDebug("adtype tapjoy wall onRequestFailure " + tjPlacement.getName() + "  " + tjError.message);
        // The failure is posted before its analytics event, the reverse of the order in the reward
        // listeners.
        manager.mainHandler.post(new WallFailRunnable(this));

        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "3");
            bundle.putString("code", positionCode);
        });
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy wall onContentReady:" + tjPlacement.getGUID() + "  " + positionCode);
        // Records when this wall became ready, under the DSP position code, before the ready item
        // is posted.
        BaseAdAdapter.lastShowTimes.put(adConfig.getDspPositionCode(), System.currentTimeMillis());
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "2");
            bundle.putString("code", positionCode);
        });
        // showFullscreenAd takes no item and picks its wall by scanning walletPlacements.
        manager.mainHandler.post(new WallReadyRunnable(this));
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "6");
            bundle.putString("code", positionCode);
        });
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy wall onContentShow " + tjPlacement.getName());

        // Clearing the current load listener on show means WallLoadCallback forwards nothing later
        // unless a listener is set again.
        MultiPriceAdManager.getInstance().getManager(positionCode).setCurrentLoadListener(null);
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "4");
            bundle.putString("code", positionCode);
        });
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy onContentDismiss " + tjPlacement.getName());
        // Drops both the shown mark and the placement. Showing another wall needs a fresh
        // preloadInterstitial.
        manager.shownWallAds.remove(tjPlacement.getGUID());
        manager.walletPlacements.remove(tjPlacement.getGUID());
        // Posted after both removals, so the follow-up show runs with this wall already gone from
        // the maps.
        manager.mainHandler.post(new WallDismissRunnable(this));
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
        LogUtils.logDebug("adtype tapjoy onPurchaseRequest " + tjPlacement.getName());
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
        LogUtils.logDebug("adtype tapjoy onRewardRequest " + tjPlacement.getName());
    }

    @Override
    public void onClick(TJPlacement tjPlacement) {
        // A click only logs status 7; unlike the activity reward listener, it makes no
        // notifyListener call.
        LogUtils.logDebug("adtype tapjoy onClick " + tjPlacement.getName());
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "7");
            bundle.putString("code", positionCode);
        });
    }
}
