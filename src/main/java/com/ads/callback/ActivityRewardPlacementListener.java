/*
 * Receives Tapjoy callbacks for one reward placement that loadRewardedAd requested with an
 * activity. Ready and failed results cancel the 15-second timeout if it has not passed yet, then
 * post a runnable to manager.mainHandler, which hands the result to loadListener on the main
 * thread. Content ready also stamps the load time that showRewardedAd later uses for its duration
 * event. Dismissal drops the placement under manager.rewardAdId and posts the follow-up show and
 * player resume.
 */
package com.ads.callback;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

public class ActivityRewardPlacementListener implements TJPlacementListener{
    public ActivityRewardPlacementListener(TapjoyAdManager manager, AdConfigDspItem adConfig,String positionCode,MultiPriceListener loadListener,AppCompatActivity activity){
        this.manager = manager;
        this.adConfig = adConfig;
        this.positionCode = positionCode;
        this.loadListener = loadListener;
        this.activity = activity;
    }

    /**
     * All five values are fixed at creation and read by the runnables this listener posts.
     */
    public final TapjoyAdManager manager;
    public final AdConfigDspItem adConfig;
    public final String positionCode;
    /**
     * May be null; every posted runnable that uses it checks first.
     */
    public final MultiPriceListener loadListener;
    public final AppCompatActivity activity;

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy onRequestSuccess " + tjPlacement.getName());
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        LogUtils.logDebug("adtype tapjoy onRequestFailure " + tjPlacement.getName() + "  " + tjError.message);
        // Logs event 10078 with status 3 first; the same event with statuses 2 and 3 follows after
        // the timing event below.
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "3");
            bundle.putString("code", positionCode);
        });
        // Still within the load timeout: cancel the pending timeout runnable
        if (System.currentTimeMillis() - manager.requestTimes.get(positionCode) < 0) {
            // requestTimes holds the request time plus 15000 ms, so the difference is negative
            // inside the window. For example, requested at 1000 and failed at 6000 gives 6000 -
            // 16000 = -10000, and the timeout is removed.
            manager.timeoutHandler.removeCallbacks(manager.pendingLoads.get(positionCode));
        }
        // Posted rather than called, so loadListener hears the failure on the main looper.
        manager.mainHandler.post(new ActivityRewardFailRunnable(this));
        // loadRewardedAd stamped this for the DSP code; integer division truncates the elapsed
        // milliseconds to whole seconds, so 4700 ms gives 4.
        long lastLoadTime = BaseAdAdapter.lastRequestTimes.get(adConfig.getDspPositionCode());
        long sum = (System.currentTimeMillis() - lastLoadTime)/1000;
        AnalyticsHelper.logEventWithBlock(10076, bundle -> {
            bundle.putString("platform", "3");
            bundle.putString("code", positionCode);
            bundle.putString("status", "1");
            bundle.putString("time", sum+"");
            bundle.putString("ad",adConfig.getDspPositionCode());
        });

        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "2");
            bundle.putString("code", positionCode);
        });

        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "3");
            bundle.putString("code", positionCode);
        });
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy rewardad onContentReady:" + tjPlacement.getName() + "  " + positionCode);
        // Stamped before the ready result is posted, so showRewardedAd can log how many seconds
        // passed between ready and shown.
        BaseAdAdapter.lastLoadTimes.put(adConfig.getDspPositionCode(), System.currentTimeMillis());
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "2");
            bundle.putString("code", positionCode);
        });
        // Still within the load timeout: cancel the pending timeout runnable
        if (System.currentTimeMillis() - manager.requestTimes.get(positionCode) < 0) {
            // Same deadline check as in onRequestFailure: a ready inside the 15 seconds cancels
            // the timeout runnable kept in pendingLoads.
            manager.timeoutHandler.removeCallbacks(manager.pendingLoads.get(positionCode));
        }
        manager.mainHandler.post(new ActivityRewardReadyRunnable(this));
        long lastLoadTime = BaseAdAdapter.lastRequestTimes.get(adConfig.getDspPositionCode());
        // Seconds from request to ready, truncated: requested at 2000 ms and ready at 9500 ms
        // gives 7.
        long sum = (System.currentTimeMillis() - lastLoadTime)/1000;
        AnalyticsHelper.logEventWithBlock(10076, bundle -> {
            bundle.putString("platform", "3");
            bundle.putString("code", positionCode);
            bundle.putString("status", "2");
            bundle.putString("time", sum+"");
            bundle.putString("ad",adConfig.getDspPositionCode());
        });

        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "6");
            bundle.putString("code", positionCode);
        });
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        LogUtils.logDebug("adtype tapjoy onContentShow " + tjPlacement.getName());
        // Once the ad is on screen the position's current load listener is cleared, so
        // ActivityRewardLoadCallback later forwards nothing unless a listener is set again.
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
        // manager.rewardAdId is the DSP code that showRewardedAd last showed, so that placement
        // leaves the map and must be loaded again before it can show.
        TapjoyAdManager.activityRewardPlacements.get(positionCode).remove(manager.rewardAdId);
        AnalyticsHelper.logEventWithBlock(10096, bundle -> {
            bundle.putString("platform", "3");
            bundle.putString("code", positionCode);
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("type", "1");
        });
        // Posts the follow-up show and player resume to the main thread.
        manager.mainHandler.post(new ActivityRewardDismissRunnable(this));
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
        LogUtils.logDebug("adtype tapjoy onClick " + tjPlacement.getName());
        MultiPriceAdManager.getInstance().notifyListener(3);
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "7");
            bundle.putString("code", positionCode);
        });
    }
}
