/*
 * Receives Tapjoy callbacks for a reward placement that preloadRewarded loaded with a plain
 * Context. Unlike the activity variant it sets no timeout and records no load or request time.
 * Ready and failed results are only logged and posted to manager.mainHandler, which hands them to
 * loadListener on the main thread. Dismissal drops a placement from contextRewardPlacements and
 * posts the follow-up show.
 */
package com.ads.callback;

import android.content.Context;

import com.ads.dsp.MultiPriceAdManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.ads.dsp.MultiPriceListener;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

public class RewardPlacementListener implements TJPlacementListener{
    public RewardPlacementListener(TapjoyAdManager manager, AdConfigDspItem adConfig,String positionCode,MultiPriceListener loadListener,Context context){
        this.manager = manager;
        this.adConfig = adConfig;
        this.positionCode = positionCode;
        this.loadListener = loadListener;
        this.context = context;
    }

    public final TapjoyAdManager manager;
    public final AdConfigDspItem adConfig;
    public final String positionCode;
    /**
     * May be null; the fail and ready runnables check before calling it.
     */
    public final MultiPriceListener loadListener;
    /**
     * Kept for RewardLoadCallback.getContext and the showAdFull call after dismissal.
     */
    public final Context context;

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy 插屏视频 onRequestSuccess " + tjPlacement.getName());
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        LogUtils.logDebug("adtype tapjoy 插屏视频 onRequestFailure " + tjPlacement.getName() + "  " + tjError.message);
        // Logs status 3 and posts the failure; no duration event is sent on this path.
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "3");
            bundle.putString("code", positionCode);
        });
        // Posting keeps the listener call on the main looper, the same as on the ready path.
        manager.mainHandler.post(new RewardFailRunnable(this));
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy 插屏视频 onContentReady:" + tjPlacement.getName() + "  " + positionCode);
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "2");
            bundle.putString("code", positionCode);
        });
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "6");
            bundle.putString("code", positionCode);
        });
        // The MPAdItem built by RewardReadyRunnable carries the DSP code that showVideo looks up
        // in contextRewardPlacements.
        manager.mainHandler.post(new RewardReadyRunnable(this));
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy onContentShow " + tjPlacement.getName());
        // Clears the position's current load listener as soon as the ad shows, so
        // RewardLoadCallback later forwards nothing unless another listener is set.
        MultiPriceAdManager.getInstance().getManager(positionCode).setCurrentLoadListener(null);
        LogUtils.logDebug("adtype reward tapjoy onRewardedVideoAdOpened " + positionCode);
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
        // Removes the entry under manager.rewardAdId from this position's context map before
        // posting the follow-up work to the main thread.
        TapjoyAdManager.contextRewardPlacements.get(positionCode).remove(manager.rewardAdId);
        manager.mainHandler.post(new RewardDismissRunnable(this));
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
        LogUtils.logDebug("adtype tapjoy 插屏视频 onClick " + tjPlacement.getName());
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "7");
            bundle.putString("code", positionCode);
        });
    }
}
