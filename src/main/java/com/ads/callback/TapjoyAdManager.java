/*
 * Adapts the Tapjoy SDK to the app's multi-price ad layer for three placement kinds: reward ads
 * loaded with an activity, reward ads loaded with a plain context, and wall placements. Each load
 * builds a TJPlacement with a matching placement listener, stores it in a map and requests content
 * only while Tapjoy is connected. The listeners then post ready, failed and dismissed results to
 * mainHandler. showRewardedAd, showVideo and showFullscreenAd find a placement, require available
 * and ready content, call showContent and report to an AdCallback. A shared instance comes from
 * getInstance, and both reward maps are static.
 */
package com.ads.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.utils.multipricead.BannerAdRequest;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.concurrent.ConcurrentHashMap;

public class TapjoyAdManager extends BaseAdAdapter implements AdAdapter {
    /**
     * Double-checked locking in getInstance relies on this field being volatile.
     */
    public static volatile TapjoyAdManager instance = null;

    public final int platformId = 3;
    /**
     * Holds the last view handed to releaseView.
     */
    public View specialView;
    // Wall placements already shown, keyed by placement GUID
    public ConcurrentHashMap<String, String> shownWallAds;
    // Reward placements loaded with an activity, per position code and then per DSP position code
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, TJPlacement>> activityRewardPlacements = new ConcurrentHashMap<>();
    // Reward placements loaded with a context, per position code and then per DSP position code
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, TJPlacement>> contextRewardPlacements = new ConcurrentHashMap<>();
    // Wall placements keyed by placement GUID
    public ConcurrentHashMap<String, TJPlacement> walletPlacements = new ConcurrentHashMap();
    public boolean contentPending = false;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first constructs the manager, and that thread must have a looper. It runs the 15-second load
     * timeouts.
     */
    public Handler timeoutHandler = new Handler();
    /**
     * Every placement listener posts its results here, so MultiPriceListener calls and dismissal
     * work run on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * DSP code of the activity reward placement that showRewardedAd last showed; the reward
     * listeners remove the placement under this key on dismissal. One value is shared by all
     * positions.
     */
    public String rewardAdId = "";
    /**
     * Id of the last placement shown by showVideo.
     */
    public String lastAdId = "";

    public TapjoyAdManager() {
        super();
        shownWallAds = new ConcurrentHashMap<>();
    }

    public static TapjoyAdManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (TapjoyAdManager.class) {
                if (instance == null) {
                    instance = new TapjoyAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getPlatformId() {
        // Returns 5, the same value the ready runnables set as each MPAdItem's type.
        return 5;
    }

    @Override
    public void preloadAd(Context context, AdConfigDspItem adConfig, String positionCode, MultiPriceListener loadCallback) {

    }

    @Override
    public void loadAd(Context context, AdConfigDspItem adConfig, String positionCode, int adType) {
        loadAdWithPriority(context, adConfig, positionCode, adType, (MultiPriceListener) null);
    }

    @Override
    public void showAdInView(Context context, String positionCode, View placeholder, FrameLayout container, AdCallback listener) {
        showNativeAd(context, positionCode, null, null, container, listener);
    }

    @Override
    public void showBannerAd(Context context, String positionCode, FrameLayout container, AdCallback listener) {
        showNativeAd(context, positionCode, null, null, container, listener);
    }

    @Override
    public void loadBanner(Context context, BannerAdRequest request) {
        // Loads nothing itself and hands the request on through loadNext.
        request.loadNext();
    }

    public void showCardAd(Context context, String positionCode, boolean nestedScroll, boolean fullscreen,
                           AdConfigDspItem config, AdCallback listener, int width, int height) {
        // No native card support
    }

    @Override
    public void showNativeAd(Context context, String positionCode, MPAdItem adItem, View placeholder, FrameLayout container, AdCallback listener) {
        // No native support
    }

    @Override
    public void bindViewHolder(Context context, MPAdItem adItem, String positionCode, BaseViewHolder holder) {
        // No native support
    }

    @Override
    public void preloadNative(Context context, AdConfigDspItem adConfig, String positionCode, MultiPriceListener loadCallback) {
        // No native support
    }

    @Override
    public void releaseView(View view) {
        specialView = view;
        LogUtils.logDebug("adtype Google setSpecialView");
    }

    @Override
    public void destroyAd(AppCompatActivity activity, String positionCode) {
    }

    @Override
    public void loadRewardedAd(AppCompatActivity activity, final AdConfigDspItem adConfig, final String positionCode, final MultiPriceListener loadListener) {
        LogUtils.logDebug("adtype admanager loadRewardAd " + positionCode);
        // When Tapjoy reward ads are not supported, the listener hears false at once on the
        // calling thread, and no placement, timeout or analytics event is created.
        if (!MultiPriceAdManager.getInstance().isTapjoySupported()) {
            LogUtils.logDebug("adtype tapjoy \u5f53\u524d\u7248\u672c\u4e0d\u6ee1\u8db3\u670d\u52a1\u7aef\u914d\u7f6e\u7684\u6700\u4f4e\u652f\u6301\u7684tapjoy\u6fc0\u52b1\u89c6\u9891\u7248\u672c \u76f4\u63a5\u8d70\u5931\u8d25\u903b\u8f91");
            if (loadListener != null) {
                loadListener.onAdResult(false);
            }
            return;
        }
        // ActivityRewardPlacementListener reads this back to log the seconds from request to ready
        // or failure.
        lastRequestTimes.put(adConfig.getDspPositionCode(), System.currentTimeMillis());
        // The load stays pending for 15 seconds
        requestTimes.put(positionCode, System.currentTimeMillis() + 15000L);
        // When it fires after 15 seconds it only removes the pendingLoads entry. A ready or failed
        // callback after the deadline skips removeCallbacks because the difference is no longer
        // negative.
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                pendingLoads.remove(positionCode);
            }
        };
        timeoutHandler.postDelayed(timeoutRunnable, 15000L);
        // Stored so the placement listener can cancel it with removeCallbacks while the deadline
        // has not passed; a later load for the same position replaces the entry.
        pendingLoads.put(positionCode, timeoutRunnable);
        // Creates the per-position map on first use, so the put below has a target.
        if (null == activityRewardPlacements.get(positionCode)) {
            ConcurrentHashMap<String, TJPlacement> activityRewardPlacementsOne = new ConcurrentHashMap<>();
            activityRewardPlacements.put(positionCode, activityRewardPlacementsOne);
        }
        // Tapjoy.getPlacement binds the placement to a new listener that holds this load's config,
        // position, listener and activity.
        TJPlacement rewardad = Tapjoy.getPlacement(adConfig.getDspPositionCode(), new ActivityRewardPlacementListener(this, adConfig, positionCode, loadListener, activity));

        // Video start and completion each log an analytics event; errors only go to the debug log.
        rewardad.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
                LogUtils.logDebug("adtype onVideoStart");
                AnalyticsHelper.logEventWithBlock(10094, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", positionCode);
                    bundle.putString("ad", adConfig.getDspPositionCode());
                });
            }

            @Override
            public void onVideoError(TJPlacement placement, String error) {
                LogUtils.logDebug("adtype onVideoError");
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                LogUtils.logDebug("adtype onVideoComplete");
                AnalyticsHelper.logEventWithBlock(10095, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", positionCode);
                    bundle.putString("ad", adConfig.getDspPositionCode());
                });
            }
        });

        // Keyed by DSP position code, so a second load with the same code replaces the earlier
        // placement for that position.
        activityRewardPlacements.get(positionCode).put(adConfig.getDspPositionCode(), rewardad);

        // Without a connection requestContent is skipped, but the placement stays in the map and
        // the timeout still runs.
        if (Tapjoy.isConnected()) {
            rewardad.requestContent();
        }

        // Status 1 is logged whether or not content was requested.
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "1");
            bundle.putString("code", positionCode);
        });
    }

    /**
     * Same flow as loadRewardedAd, but for a plain Context and stored in contextRewardPlacements.
     * It has no version check, no timeout and no request time. showVideo shows these
     * placements.
     */
    @Override
    public void preloadRewarded(Context context, final AdConfigDspItem adConfig, final String positionCode, final MultiPriceListener loadListener) {
        LogUtils.logDebug("adtype admanager loadRewardAd " + positionCode);
        // Same per-position map setup as loadRewardedAd, but in contextRewardPlacements.
        if (null == contextRewardPlacements.get(positionCode)) {
            ConcurrentHashMap<String, TJPlacement> contextRewardPlacementsOne = new ConcurrentHashMap<>();
            contextRewardPlacements.put(positionCode, contextRewardPlacementsOne);
        }
        TJPlacement rewardad = Tapjoy.getPlacement(adConfig.getDspPositionCode(), new RewardPlacementListener(this, adConfig, positionCode, loadListener, context));

        // These video callbacks only write to the debug log; no start or completion events are
        // sent.
        rewardad.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
                LogUtils.logDebug("adtype onVideoStart");
            }

            @Override
            public void onVideoError(TJPlacement placement, String error) {
                LogUtils.logDebug("adtype onVideoError");
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                LogUtils.logDebug("adtype onVideoComplete");
            }
        });

        // Also keyed by DSP code, which RewardReadyRunnable gives the MPAdItem so showVideo can
        // find the placement.
        contextRewardPlacements.get(positionCode).put(adConfig.getDspPositionCode(), rewardad);

        if (Tapjoy.isConnected()) {
            rewardad.requestContent();
        }

        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "1");
            bundle.putString("code", positionCode);
        });
    }

    /**
     * Shows the activity reward placement whose DSP code equals adItem's id. The callback gets
     * onSuccess once showContent returns and onError if it throws, nothing is ready or no map
     * exists for positionCode.
     */
    @Override
    public void showRewardedAd(BaseActivity activity, MPAdItem adItem, String positionCode, AdCallback callback) {
        // Unsupported Tapjoy versions fail at once with onError and no analytics event.
        if (!MultiPriceAdManager.getInstance().isTapjoySupported()) {
            if (null != callback) {
                callback.onError();
            }
            return;
        }
        // Tapjoy is given the showing activity before any placement is shown.
        Tapjoy.setActivity(activity);
        ConcurrentHashMap<String, TJPlacement> activityRewardPlacementsOne = activityRewardPlacements.get(positionCode);
        if (null != activityRewardPlacementsOne) {
            boolean flag = false;
            String adIdInner = adItem.getAdId();
            TJPlacement tjPlacement = activityRewardPlacementsOne.get(adIdInner);
            // A placement that fails either check is handled as not found below.
            if (tjPlacement != null && tjPlacement.isContentAvailable() && tjPlacement.isContentReady()) {
                try {
                    // onSuccess is reported only if showContent returns. If it throws, onError is
                    // reported, and the placement still counts as shown below.
                    tjPlacement.showContent();
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onError();
                    }
                }
                flag = true;
                // Recorded so the listener's onContentDismiss removes this placement once it
                // closes.
                rewardAdId = adIdInner;
                // Without a ready time from onContentReady, the method returns before the duration
                // event.
                if(null == lastLoadTimes.get(adIdInner)){
                    return;
                }
                Long lastLoadTime = lastLoadTimes.get(adIdInner);
                // Seconds between ready and show: ready at 10000 ms and shown at 72500 ms gives
                // 62.
                long duration = (System.currentTimeMillis() - lastLoadTime) / 1000;
                AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", positionCode);
                    bundle.putString("status", "2");
                    bundle.putString("time", duration + "");
                    bundle.putString("ad", adIdInner);
                });
            }
            // No ready placement under the item's id: logs status 1 with time 0 and an empty ad
            // id, then calls onError.
            if (!flag) {
                AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", positionCode);
                    bundle.putString("status", "1");
                    bundle.putString("time", "0");
                    bundle.putString("ad", "");
                });
                if (null != callback) {
                    callback.onError();
                }
            }
        } else if (null != callback) {
            // No map exists for the position, either before any load or after removeAd cleared
            // them; only onError is sent, with no event.
            callback.onError();
        }
    }

    /**
     * Shows a context reward placement from preloadRewarded under the same rules as
     * showRewardedAd, but with no version check and no duration event.
     */
    @Override
    public void showVideo(BaseActivity activity, String positionCode, MPAdItem adItem, AdCallback callback) {
        Tapjoy.setActivity(activity);
        ConcurrentHashMap<String, TJPlacement> contextRewardPlacementsOne = contextRewardPlacements.get(positionCode);
        if (null != contextRewardPlacementsOne) {
            boolean flag = false;
            String adIdInner = adItem.getAdId();
            TJPlacement tjPlacement = contextRewardPlacementsOne.get(adIdInner);
            if (tjPlacement != null && tjPlacement.isContentAvailable() && tjPlacement.isContentReady()) {
                try {
                    tjPlacement.showContent();
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onError();
                    }
                }
                // Set whether showContent returned or threw.
                lastAdId = adIdInner;
                flag = true;
            }
            // Same not-found handling as in showRewardedAd.
            if (!flag) {
                AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", positionCode);
                    bundle.putString("status", "1");
                    bundle.putString("time", "0");
                    bundle.putString("ad", "");
                });
                if (null != callback) {
                    callback.onError();
                }
            }
        } else if (null != callback) {
            callback.onError();
        }
    }

    @Override
    public void showPopup(BaseActivity activity, String positionCode, MPAdItem adItem, AdCallback callback) {
        // No video support
    }

    /**
     * Loads a wall placement. It is stored by GUID and shown later by
     * showFullscreenAd.
     */
    @Override
    public void preloadInterstitial(Context context, final AdConfigDspItem adConfig, final String positionCode, final MultiPriceListener loadListener) {

        LogUtils.logDebug("adtype tapjoy loadIntegralWallAd " + positionCode);

        if (context instanceof Activity) {
            Tapjoy.setActivity((Activity) context);
        }

        TJPlacement wallad = Tapjoy.getPlacement(adConfig.getDspPositionCode(), new WallPlacementListener(this, loadListener, adConfig, positionCode, context));

        wallad.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
                LogUtils.logDebug("adtype onVideoStart");
            }

            @Override
            public void onVideoError(TJPlacement placement, String error) {
                LogUtils.logDebug("adtype onVideoError");
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                LogUtils.logDebug("adtype onVideoComplete");
            }
        });

        // Keyed by GUID, the same key that showFullscreenAd and the wall listener's
        // onContentDismiss use.
        walletPlacements.put(wallad.getGUID(), wallad);

        // Content is requested only while Tapjoy is connected; the placement is stored either way.
        if (Tapjoy.isConnected())
            wallad.requestContent();

        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfig.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "1");
            bundle.putString("code", positionCode);
        });
    }

    @Override
    public void showSplash(BaseActivity activity, String positionCode, MPAdItem adItem, AdCallback callback) {
        // No splash support
    }

    @Override
    public void removeAd(String positionCode) {
        // Clears every activity reward map and every wall placement, whatever positionCode is;
        // contextRewardPlacements and shownWallAds are left as they are.
        activityRewardPlacements.clear();
        walletPlacements.clear();
    }

    @Override
    public void initAd(AppCompatActivity activity, String positionCode) {
    }

    @Override
    public void showFullscreenAd(final BaseActivity activity, String positionCode, AdCallback callback) {
        Tapjoy.setActivity(activity);
        boolean flag = false;
        // Picks the first placement in the map's iteration order that is available, ready and not
        // yet shown. ConcurrentHashMap gives no fixed order, so any qualifying wall may be chosen.
        for (String key : walletPlacements.keySet()) {
            TJPlacement tjPlacement = walletPlacements.get(key);
            if (tjPlacement != null && tjPlacement.isContentAvailable() && tjPlacement.isContentReady() && (shownWallAds.get(key) == null)) {
                // Marked before showing so a second call cannot pick the same placement; the mark
                // is removed when the wall listener sees the placement dismissed.
                shownWallAds.put(key, key);
                if (null != callback) {
                    // The callback hears onSuccess before showContent is called.
                    callback.onSuccess();
                }
                LogUtils.logDebug("adtype 调用积分墙展示方法 " + key);
                tjPlacement.showContent();
                flag = true;
                // With no lastShowTimes entry under the key, the method returns before the
                // duration event.
                if(null == lastShowTimes.get(key)){
                    return;
                }
                Long lastLoadTime = lastShowTimes.get(key);
                long duration = (System.currentTimeMillis() - lastLoadTime) / 1000;
                AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", positionCode);
                    bundle.putString("status", "2");
                    bundle.putString("time", duration + "");
                    bundle.putString("ad", key);
                });
                // Only one wall is shown per call.
                break;
            }
        }
        // Nothing qualified: logs status 1 with time 0 and reports onError.
        if (!flag) {
            AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                bundle.putString("platform", "3");
                bundle.putString("code", positionCode);
                bundle.putString("status", "1");
                bundle.putString("time", "0");
                bundle.putString("ad", "");
            });
            if (null != callback) {
                callback.onError();
            }
        }
    }

    @Override
    public void showInterstitial(BaseActivity activity, String positionCode, MPAdItem adItem, AdCallback callback) {
        // Not supported
    }

    @Override
    public void preloadSplash(Context context, AdConfigDspItem adConfig, String positionCode, MultiPriceListener loadCallback) {
        // No splash support
    }

    @Override
    public void loadAdWithPriority(Context context, AdConfigDspItem adConfig, String positionCode, int priority, MultiPriceListener loadListener) {
    }
}
