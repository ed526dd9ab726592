/*
 * Connects the Vungle SDK to the app's multi-price ad layer. Of the adapter hooks, only the two
 * rewarded load paths, banner delegation, and video and rewarded playback have bodies; the rest
 * are empty. preloadRewarded and loadRewardedAd call Vungle.loadAd with the DSP position code. On
 * success they record that code under the adCode in interstitialMaps or rewardMaps, and hand the
 * listener one MPAdItem whose ad id is that code. showVideo and showRewardedAd look the item's ad
 * id up in the matching map, check Vungle.canPlayAd, play on the main thread and drop the entry
 * when the ad ends. They then ask MultiPriceAdManager.showAdFull for the next ad, so each show for
 * an adCode needs an earlier successful load through the matching path.
 */
package com.ads.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import org.greenrobot.eventbus.EventBus;
import com.app.lib.helper.VodPlayerManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.utils.multipricead.BannerAdRequest;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reached through getInstance. Every MPAdItem built here points its channel manager at that
 * instance, so later show calls for those items come back to it. The two placement maps are static
 * and shared by all code in the process.
 */
public class VungleChannel extends BaseAdAdapter implements AdAdapter {
    /**
     * Maps each adCode to the Vungle placement ids that loadRewardedAd loaded and showRewardedAd
     * has not yet played. The inner map stores the placement id as both key and value, so it works
     * as a set. Its entry is removed in onAdEnd.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String,String>> rewardMaps = new ConcurrentHashMap<>();
    /**
     * Same shape as rewardMaps, but written by preloadRewarded and read and pruned by showVideo.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String,String>> interstitialMaps = new ConcurrentHashMap<>();
    /**
     * Set only inside getInstance.
     */
    public static VungleChannel instance;
    /**
     * Runs listener callbacks and Vungle.playAd on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Also bound to the main looper. It carries the 15-second load timeout runnables, so
     * removeCallbacks must go through this same handler to cancel them.
     */
    public Handler workerHandler = new Handler(Looper.getMainLooper());
    /**
     * Static accessor that the anonymous load callbacks use to reach the timeout handler of the
     * enclosing instance.
     */
    public static Handler getHandler(VungleChannel vungleChannel){
        return vungleChannel.workerHandler;
    }

    /**
     * Shared failure exit for both show methods. It logs event 10075 with status "1", time "0" and
     * an empty ad, then calls onError so the caller can move on. A null callback only skips the
     * notification; the event is still logged.
     */
    private void reportFailure(String adCode, AdCallback callback) {
        AnalyticsHelper.logEventWithBlock(10075, bundle -> {
            bundle.putString("platform", "5");
            bundle.putString("code", adCode);
            bundle.putString("status", "1");
            bundle.putString("time", "0");
            bundle.putString("ad", "");
        });
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Does no setup. The load and show methods instead check Vungle.isInitialized on every call.
     */
    public void init() {
    }

    /**
     * Lazy creation with a double check: the second null test under the class lock keeps two
     * racing threads from each building an instance.
     */
    public static VungleChannel getInstance() {
        if(instance == null) {
            synchronized (VungleChannel.class) {
                if(instance == null) {
                    instance = new VungleChannel();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAd(Context context, AdConfigDspItem adConfigDspItem, String adCode, int uiType) {

    }

    /**
     * Does nothing and never calls the listener, so a caller waiting on this channel for a native
     * ad gets no result from it.
     */
    @Override
    public void preloadNative(Context context, AdConfigDspItem adConfigDspItem, String adCode, MultiPriceListener listener) {

    }

    /**
     * Loads a placement for later playback by showVideo. The listener gets onAdResult(false) at
     * once if the SDK is not ready, and again from the load error callback. On success it gets
     * onAdsLoaded with one item, posted to the main thread.
     */
    @Override
    public void preloadRewarded(final Context context, final AdConfigDspItem adConfigDspItem, final String adCode, final MultiPriceListener listener) {
        // Both checks must pass. On failure the method returns synchronously, before any analytics
        // event or map entry is created.
        if (!Vungle.isInitialized() || !MultiPriceAdManager.getInstance().isVungleSupported()) {
            if (listener != null) {
                listener.onAdResult(false);
            }
            return;
        }

        LogUtils.logDebug("adtype admanager loadInterstitialAd " + adCode);
        // Ads preloaded here are recorded in interstitialMaps, not rewardMaps. showVideo reads
        // them from there, and showRewardedAd never sees them.
        if (interstitialMaps.get(adCode) == null) {
            // Created once per adCode and then reused, so repeated preloads add placement ids to
            // the same inner map.
            ConcurrentHashMap<String,String> map = new ConcurrentHashMap<>();
            interstitialMaps.put(adCode,map);
        }
        // The DSP position code is the Vungle placement id here. Both callbacks run later, after
        // the request event at the end of this method has been logged.
        Vungle.loadAd(adConfigDspItem.getDspPositionCode(), new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementRefId) {
                LogUtils.logDebug("adtype MyVungle InterstitialAd onVideoLoadSuccess:" + adCode  + "  unitId:" + placementRefId);
                // The map stores the position code as both key and value. showVideo's lookup by
                // mpAdItem.getAdId(), which is set to the same code below, therefore returns
                // exactly this string.
                interstitialMaps.get(adCode).put(adConfigDspItem.getDspPositionCode(),adConfigDspItem.getDspPositionCode());

                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (listener != null) {
                            // A fresh map with a random UUID key, so each load hands the listener
                            // exactly one item. Type 6 is the same value getPlatformId returns.
                            ConcurrentHashMap<String, MPAdItem> items = new ConcurrentHashMap<>();
                            MPAdItem mpAdItem = new MPAdItem();
                            mpAdItem.setType(6);
                            mpAdItem.setChannelManager(VungleChannel.getInstance());
                            mpAdItem.setAdId(adConfigDspItem.getDspPositionCode());
                            items.put(UUID.randomUUID().toString(),mpAdItem);
                            listener.onAdsLoaded(items);
                        }
                    }
                });
                // Two events are logged back to back for the same ad and code, with statuses "2"
                // then "6".
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "5");
                    bundle.putString("status", "2");
                    bundle.putString("code", adCode);
                });
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "5");
                    bundle.putString("status", "6");
                    bundle.putString("code", adCode);
                });

            }

            @Override
            public void onError(String placementId, VungleException exception) {
                // The listener is called directly in this callback rather than through
                // mainHandler, and no map entry is added. A later showVideo for this item finds no
                // unitId and fails through reportFailure.
                LogUtils.logDebug("adtype MyVungle InterstitialAd " +adCode + " onVideoLoadFail errorMsg:" + exception.getLocalizedMessage());
                if (listener != null) {
                    listener.onAdResult(false);
                }
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "5");
                    bundle.putString("status", "3");
                    bundle.putString("code", adCode);
                });
            }
        });
        // Request event with status "1", logged as soon as loadAd returns.
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
            bundle.putString("platform", "5");
            bundle.putString("status", "1");
            bundle.putString("code", adCode);
        });
    }

    @Override
    public void preloadSplash(Context context, AdConfigDspItem adConfigDspItem, String adCode, MultiPriceListener listener) {

    }

    @Override
    public void preloadAd(Context context, AdConfigDspItem adConfigDspItem, String adCode, MultiPriceListener listener) {

    }

    @Override
    public void preloadInterstitial(Context context, AdConfigDspItem adConfigDspItem, String adCode, MultiPriceListener listener) {

    }

    @Override
    public void loadAdWithPriority(Context context, AdConfigDspItem adConfigDspItem, String adCode, int uiType, MultiPriceListener listener) {

    }

    /**
     * Loads a placement for showRewardedAd. It follows the preloadRewarded flow but writes
     * rewardMaps and also keeps timing state: a start time per position code, a 15-second deadline
     * per adCode, a timeout runnable, and the retry counters reset on success.
     */
    @Override
    public void loadRewardedAd(final AppCompatActivity context, final AdConfigDspItem adConfigDspItem, final String adCode, final MultiPriceListener listener) {
        if (!Vungle.isInitialized() || !MultiPriceAdManager.getInstance().isVungleSupported()) {
            if (listener != null) {
                listener.onAdResult(false);
            }
            return;
        }

        LogUtils.logDebug("adtype admanager loadRewardAd " + adCode);
        // lastRequestTimes and lastLoadTimes are keyed by the DSP position code, while
        // requestTimes, pendingLoads, loadCounts and pendingRetries are keyed by adCode. Keep each
        // lookup on the same key that was written.
        lastRequestTimes.put(adConfigDspItem.getDspPositionCode(), System.currentTimeMillis());
        // Deadline is now plus 15000 ms. For example, a request at t=1000 stores 16000; a callback
        // at t=9000 computes 9000-16000 < 0 and cancels the timeout, while one at t=17000 does
        // not.
        requestTimes.put(adCode,System.currentTimeMillis()+15000);
        // drops the pending load after 15s unless a load callback cancels it first
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pendingLoads.remove(adCode);
            }
        };
        // The runnable instance is kept in pendingLoads so removeCallbacks can later match this
        // exact object on workerHandler.
        workerHandler.postDelayed(runnable,15000);
        pendingLoads.put(adCode,runnable);

        // The first load for an adCode creates its placement set; later loads reuse it.
        if (rewardMaps.get(adCode) == null) {
            ConcurrentHashMap<String,String> map = new ConcurrentHashMap<>();
            rewardMaps.put(adCode,map);
        }
        Vungle.loadAd(adConfigDspItem.getDspPositionCode(), new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementRefId) {
                LogUtils.logDebug("adtype MyVungle rewardad onVideoLoadSuccess:" + adCode + "  unitId:" + placementRefId);
                // Load time is keyed by position code. showRewardedAd reads it by unitId, which is
                // the same string because rewardMaps stores the position code.
                lastLoadTimes.put(adConfigDspItem.getDspPositionCode(), System.currentTimeMillis());
                // Cancels only while the deadline has not passed. After 15 s the runnable has
                // already fired and removed the pendingLoads entry, so there is nothing to cancel.
                if(System.currentTimeMillis() - requestTimes.get(adCode) <0){
                    getHandler(VungleChannel.this).removeCallbacks(pendingLoads.get(adCode));
                }
                // A successful load resets this adCode's retry state: the count goes back to 0 and
                // any pending retry is dropped.
                VungleChannel.this.loadCounts.put(adCode, 0);
                VungleChannel.this.pendingRetries.remove(adCode);
                // Registers the placement so showRewardedAd can find it by the item's ad id.
                rewardMaps.get(adCode).put(adConfigDspItem.getDspPositionCode(), adConfigDspItem.getDspPositionCode());

                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (listener != null) {
                            ConcurrentHashMap<String, MPAdItem> items = new ConcurrentHashMap<>();
                            MPAdItem mpAdItem = new MPAdItem();
                            mpAdItem.setType(6);
                            mpAdItem.setChannelManager(VungleChannel.getInstance());
                            mpAdItem.setAdId(adConfigDspItem.getDspPositionCode());
                            items.put(UUID.randomUUID().toString(),mpAdItem);
                            listener.onAdsLoaded(items);
                        }
                    }
                });

                // Whole seconds since the request, truncated by integer division. A request at 0
                // ms and a load at 4700 ms gives 4.
                long currentSeconds = (System.currentTimeMillis() - lastRequestTimes.get(adConfigDspItem.getDspPositionCode())) / 1000;
                AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                    bundle.putString("platform", "5");
                    bundle.putString("code", adCode);
                    bundle.putString("status", "2");
                    bundle.putString("time", currentSeconds + "");
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                });
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "5");
                    bundle.putString("status", "2");
                    bundle.putString("code", adCode);
                });
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "5");
                    bundle.putString("status", "6");
                    bundle.putString("code", adCode);
                });


            }

            @Override
            public void onError(String placementId, VungleException exception) {
                LogUtils.logDebug("adtype MyVungle rewardad " +adCode + " onVideoLoadFail errorMsg:" + exception.getLocalizedMessage());
                // Same timeout cancellation as the success path. Here loadCounts and
                // pendingRetries are left untouched and no rewardMaps entry is added.
                if(System.currentTimeMillis() - requestTimes.get(adCode) <0){
                    getHandler(VungleChannel.this).removeCallbacks(pendingLoads.get(adCode));
                }
                // Unlike the preloadRewarded error path, the failure result is posted to the main
                // thread.
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (listener != null) {
                            listener.onAdResult(false);
                        }
                    }
                });

                // Same truncated elapsed time as the success path, logged with status "1".
                long secondUsed = (System.currentTimeMillis() - lastRequestTimes.get(adConfigDspItem.getDspPositionCode())) / 1000;
                AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                    bundle.putString("platform", "5");
                    bundle.putString("code", adCode);
                    bundle.putString("status", "1");
                    bundle.putString("time", secondUsed + "");
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                });
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "5");
                    bundle.putString("status", "3");
                    bundle.putString("code", adCode);
                });
            }
        });
        // Request event with status "1", logged once loadAd returns.
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
            bundle.putString("platform", "5");
            bundle.putString("status", "1");
            bundle.putString("code", adCode);
        });
    }

    @Override
    public void loadBanner(Context context, BannerAdRequest bannerAdRequest) {
        // The request object does the whole banner load; this channel adds nothing.
        bannerAdRequest.load();
    }

    @Override
    public void bindViewHolder(Context context, MPAdItem mpAdItem, String adCode, BaseViewHolder baseViewHolder) {

    }

    @Override
    public void showAdInView(Context context, String adCode, View convertView, FrameLayout layout, AdCallback adCallback) {

    }

    @Override
    public void removeAd(String adCode) {

    }

    @Override
    public void showBannerAd(Context context, String code, FrameLayout frameLayout, AdCallback callback) {
    }

    @Override
    public void showNativeAd(Context context, String adCode, MPAdItem mpAdItem, View convertView, FrameLayout mBannerAdLayout, AdCallback adCallback) {

    }

    @Override
    public void showFullscreenAd(BaseActivity activity, String adCode, AdCallback adCallback) {

    }

    @Override
    public void showSplash(BaseActivity activity, String adCode, MPAdItem mpAdItem, AdCallback adCallback) {

    }

    @Override
    public void showPopup(BaseActivity activity, String adCode, MPAdItem mpAdItem, AdCallback adCallback) {

    }

    @Override
    public void showInterstitial(BaseActivity context, final String adCode, MPAdItem mpAdItem, final AdCallback callback) {
    }

    /**
     * Plays an ad that preloadRewarded loaded. It fails through reportFailure when the lookup
     * yields an empty unitId, the SDK is not ready, or Vungle.canPlayAd says no. Otherwise it
     * posts playback to the main thread and logs a show event.
     */
    @Override
    public void showVideo(final BaseActivity context, final String adCode, MPAdItem mpAdItem, final AdCallback callback) {
        // Requires an earlier preloadRewarded for this adCode so the inner map exists, and matches
        // the placement by the item's ad id.
        final String unitId = interstitialMaps.get(adCode).get(mpAdItem.getAdId());
        if (NetInfoUtils.isEmptyOrNull(unitId) || !Vungle.isInitialized() || !MultiPriceAdManager.getInstance().isVungleSupported()) {
            reportFailure(adCode, callback);
            return;
        }

        // Playability is checked on the calling thread; the actual play happens later, inside the
        // posted runnable.
        boolean canShow = Vungle.canPlayAd(unitId);
        if (canShow) {
            try {
                // The try covers only the post call. An exception thrown inside run happens later
                // on the main thread, outside this block.
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        // Same settings as the rewarded path: the back button works at once, sound
                        // is on, and the ordinal value 5 is passed to the SDK as is.
                        AdConfig adConfig = new AdConfig();
                        adConfig.setBackButtonImmediatelyEnabled(true);
                        adConfig.setMuted(false);
                        adConfig.setOrdinal(5);
                        Vungle.playAd(unitId, adConfig, new PlayAdCallback() {
                            @Override
                            public void onAdEnd(String name, boolean isCompletionView, boolean isCTAClicked) {
                                LogUtils.logDebug("adtype MyVungle InterstitialAd onAdClose InterstitialAd:" + name + " isCompleteView："+isCompletionView + "  广告位id：" + unitId);
                                // Removing the placement means this MPAdItem cannot be shown
                                // again; another preload is needed first.
                                interstitialMaps.get(adCode).remove(unitId);

                                if (isCTAClicked) {
                                    LogUtils.logDebug("adtype MyVungle InterstitialAd onVideoAdClicked");
                                    AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                                        bundle.putString("ad", unitId);
                                        bundle.putString("platform", "5");
                                        bundle.putString("status", "7");
                                        bundle.putString("code", adCode);
                                    });
                                }
                                // After the ad closes, the manager is asked via showAdFull, with
                                // both flags false, to load again for the same adCode. The
                                // anonymous listener relays the outcome to whatever load listener
                                // the manager currently holds.
                                mainHandler.post(new Runnable() {
                                    @Override public void run() {
                                        MultiPriceAdManager.getInstance()
                                                .showAdFull(
                                                        context,
                                                        adCode,
                                                        false,
                                                        false,
                                                        new MultiPriceListener() {
                                                            @Override
                                                            public void onAdResult(
                                                                    boolean success) {
                                                                MultiPriceListener listener =
                                                                        MultiPriceAdManager
                                                                                .getInstance()
                                                                                .getManager(adCode)
                                                                                .getCurrentLoadListener();
                                                                // Only a failure is forwarded, and only to a
                                                                // listener other than this relay, so the relay never
                                                                // calls itself. For example, with current listener L
                                                                // and success false, L gets onAdResult(false); with
                                                                // success true nothing is forwarded. The current
                                                                // listener is cleared in both cases.
                                                                if (listener != null
                                                                        && !success
                                                                        && listener != this) {
                                                                    listener.onAdResult(false);
                                                                } else {
                                                                    LogUtils.logDebug(
                                                                            "adtype VungleAdManager currentLoadListener "
                                                                                    + "== this");
                                                                }
                                                                MultiPriceAdManager.getInstance()
                                                                        .getManager(adCode)
                                                                        .setCurrentLoadListener(null);
                                                            }

                                                            @Override
                                                            public Context getContext() {
                                                                // Gives the manager the showing activity as the
                                                                // context for the follow-up load.
                                                                return context;
                                                            }

                                                            @Override
                                                            public void onAdsLoaded(
                                                                    ConcurrentHashMap<String, MPAdItem>
                                                                            items) {
                                                                MultiPriceListener listener =
                                                                        MultiPriceAdManager
                                                                                .getInstance()
                                                                                .getManager(adCode)
                                                                                .getCurrentLoadListener();
                                                                // Items go to a different current listener, which is
                                                                // then cleared. If the current listener is null or
                                                                // is this relay, nothing is cleared, unlike
                                                                // onAdResult, which always clears.
                                                                if (listener != null
                                                                        && listener != this) {
                                                                    listener.onAdsLoaded(items);
                                                                    MultiPriceAdManager.getInstance()
                                                                            .getManager(adCode)
                                                                            .setCurrentLoadListener(
                                                                                    null);
                                                                } else {
                                                                    LogUtils.logDebug(
                                                                            "adtype VungleAdManager currentLoadListener "
                                                                                    + "== this");
                                                                }
                                                            }
                                                        });
                                    }
                                });
                            }

                            @Override
                            public void onAdStart(String name) {
                                // Success is reported when playback starts, not when it ends.
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                LogUtils.logDebug("adtype  插屏视频广告 onAdStart " + adCode);
                                // Clearing here means the relay after close only reaches a load
                                // listener that was registered after this ad began.
                                MultiPriceAdManager.getInstance().getManager(adCode).setCurrentLoadListener(null);
                                // Posts a plain String on the default EventBus, so subscribers
                                // taking a String parameter receive it.
                                EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_SUCCESS");
                                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                                    bundle.putString("ad", unitId);
                                    bundle.putString("platform", "5");
                                    bundle.putString("status", "4");
                                    bundle.putString("code", adCode);
                                });
                            }

                            @Override
                            public void onError(String name, VungleException e) {
                                // A play error notifies the caller and logs status "5", but the
                                // placement stays in interstitialMaps.
                                if (callback != null) {
                                    callback.onError();
                                }
                                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                                    bundle.putString("ad", unitId);
                                    bundle.putString("platform", "5");
                                    bundle.putString("status", "5");
                                    bundle.putString("code", adCode);
                                });
                            }
                        });
                    }
                });
            } catch (Exception e) {
                LogUtils.logDebug("adtype vungle 插屏视频广告：" + e.getLocalizedMessage());
            }
            // Logged right after posting, before playback starts, and also when post threw, since
            // the catch above swallows the exception.
            AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                bundle.putString("platform", "5");
                bundle.putString("code", adCode);
                bundle.putString("status", "2");
                bundle.putString("ad", unitId);
            });
        } else {
            reportFailure(adCode, callback);
        }
    }

    /**
     * Plays an ad loaded by loadRewardedAd. It uses the same lookup, checks and main-thread
     * playback as showVideo, but reads rewardMaps and reports the reward outcome through
     * MultiPriceAdManager.notifyListener when the ad closes.
     */
    @Override
    public void showRewardedAd(final BaseActivity context, MPAdItem mpAdItem,
                               final String adCode, final AdCallback callback) {
        super.cleanupAd(context, adCode, callback);
        // Requires an earlier loadRewardedAd for this adCode so its inner map exists. The lookup
        // key is the ad id that the load path set on the item.
        final String unitId = rewardMaps.get(adCode).get(mpAdItem.getAdId());
        if (NetInfoUtils.isEmptyOrNull(unitId) || !Vungle.isInitialized() || !MultiPriceAdManager.getInstance().isVungleSupported()) {
            reportFailure(adCode, callback);
            return;
        }
        boolean canShow = Vungle.canPlayAd(unitId);
        if (canShow) {
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdConfig adConfig = new AdConfig();
                        adConfig.setBackButtonImmediatelyEnabled(true);
                        adConfig.setMuted(false);
                        adConfig.setOrdinal(5);
                        Vungle.playAd(unitId, adConfig, new PlayAdCallback() {

                            @Override
                            public void onAdEnd(String name, boolean isCompletionView, boolean isCTAClicked) {
                                LogUtils.logDebug("adtype MyVungle rewardad onAdClose rewardinfo :RewardName:" + name + " isCompleteView："+isCompletionView + "  广告位id：" + unitId);
                                // Type "1" means the view was completed and "2" that it was not;
                                // this event is logged on every close.
                                AnalyticsHelper.logEventWithBlock(10096, bundle -> {
                                    bundle.putString("platform", "5");
                                    bundle.putString("code", adCode);
                                    bundle.putString("ad", unitId);
                                    bundle.putString("type", isCompletionView ? "1":"2");
                                });
                                //广告位销毁
                                rewardMaps.get(adCode).remove(unitId);

                                if (isCTAClicked) {
                                    LogUtils.logDebug("adtype MyVungle rewardad onVideoAdClicked");
                                    // A click notifies with 3 here, and the close handling below
                                    // still notifies with 1 or 2. A clicked ad therefore produces
                                    // two notifications.
                                    MultiPriceAdManager.getInstance().notifyListener(3);
                                    AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                                        bundle.putString("ad", unitId);
                                        bundle.putString("platform", "5");
                                        bundle.putString("status", "7");
                                        bundle.putString("code", adCode);
                                    });
                                }
                                AnalyticsHelper.logEventWithBlock(10095, bundle -> {
                                    bundle.putString("platform", "5");
                                    bundle.putString("code", adCode);
                                    bundle.putString("ad", unitId);
                                });
                                mainHandler.post(new Runnable() {
                                    @Override public void run() {
                                        // Completion notifies with 1 and may resume the video
                                        // player; an incomplete view notifies with 2. Either way
                                        // the follow-up showAdFull runs next.
                                        if (isCompletionView) {
                                            LogUtils.logDebug("adtype onRewardedAdClosed");
                                            MultiPriceAdManager.getInstance().notifyListener(1);
                                            // Resumes playback only when the player manager is
                                            // enabled. The flag is cleared before start, so a
                                            // second completed ad does not start the player again.
                                            if (VodPlayerManager.getInstance().isEnabled()) {
                                                VodPlayerManager.getInstance().setEnabled(false);
                                                if(VodPlayerManager.getInstance().getPlayer(App.getInstance()) != null){
                                                    VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
                                                }
                                            }
                                        } else {
                                            MultiPriceAdManager.getInstance().notifyListener(2);
                                        }
                                        MultiPriceAdManager.getInstance()
                                                .showAdFull(
                                                        context,
                                                        adCode,
                                                        false,
                                                        false,
                                                        new MultiPriceListener() {
                                                            @Override
                                                            public void onAdResult(
                                                                    boolean success) {
                                                                // Same relay rule as in showVideo: forward only
                                                                // failures to another listener, then always clear
                                                                // the current listener.
                                                                MultiPriceListener listener =
                                                                        MultiPriceAdManager
                                                                                .getInstance()
                                                                                .getManager(adCode)
                                                                                .getCurrentLoadListener();
                                                                if (listener != null
                                                                        && !success
                                                                        && listener != this) {
                                                                    listener.onAdResult(false);
                                                                } else {
                                                                    LogUtils.logDebug(
                                                                            "adtype VungleAdManager currentLoadListener "
                                                                                    + "== this");
                                                                }
                                                                MultiPriceAdManager.getInstance()
                                                                        .getManager(adCode)
                                                                        .setCurrentLoadListener(null);
                                                            }

                                                            @Override
                                                            public Context getContext() {
                                                                // Gives the manager the showing activity as the
                                                                // context for the follow-up load.
                                                                return context;
                                                            }

                                                            @Override
                                                            public void onAdsLoaded(
                                                                    ConcurrentHashMap<String, MPAdItem>
                                                                            items) {
                                                                // Same forwarding as in showVideo: items reach a
                                                                // different current listener, which is then cleared;
                                                                // otherwise nothing changes.
                                                                MultiPriceListener listener =
                                                                        MultiPriceAdManager
                                                                                .getInstance()
                                                                                .getManager(adCode)
                                                                                .getCurrentLoadListener();
                                                                if (listener != null
                                                                        && listener != this) {
                                                                    listener.onAdsLoaded(items);
                                                                    MultiPriceAdManager.getInstance()
                                                                            .getManager(adCode)
                                                                            .setCurrentLoadListener(
                                                                                    null);
                                                                } else {
                                                                    LogUtils.logDebug(
                                                                            "adtype VungleAdManager currentLoadListener "
                                                                                    + "== this");
                                                                }
                                                            }
                                                        });
                                    }
                                });
                            }

                            @Override
                            public void onAdStart(String placementReferenceID) {
                                // Success is reported at start, and the current load listener is
                                // cleared, as in showVideo; this path also logs event 10094.
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                LogUtils.logDebug("adtype reward MyVungle onRewardedVideoAdOpened " + adCode);
                                MultiPriceAdManager.getInstance().getManager(adCode).setCurrentLoadListener(null);
                                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                                    bundle.putString("ad", unitId);
                                    bundle.putString("platform", "5");
                                    bundle.putString("status", "4");
                                    bundle.putString("code", adCode);
                                });
                                AnalyticsHelper.logEventWithBlock(10094, bundle -> {
                                    bundle.putString("platform", "5");
                                    bundle.putString("code", adCode);
                                    bundle.putString("ad", unitId);
                                });
                            }

                            @Override
                            public void onError(String placementReferenceID, VungleException e) {
                                // A play error notifies the caller and logs status "5"; the
                                // placement stays in rewardMaps.
                                if (callback != null) {
                                    callback.onError();
                                }
                                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                                    bundle.putString("ad", unitId);
                                    bundle.putString("platform", "5");
                                    bundle.putString("status", "5");
                                    bundle.putString("code", adCode);
                                });
                            }
                        });
                    }
                });
            } catch (Exception e) {
                LogUtils.logDebug("adtype vungle 播放激励视频异常：" + e.getLocalizedMessage());
            }
            // Returning here skips only the timing event; playback has already been posted.
            // lastLoadTimes may lack this unitId because it is written only in loadRewardedAd's
            // success callback.
            if(lastLoadTimes.get(unitId) == null){
                return;
            }
            // Seconds between load and show, truncated. Loaded at 10000 ms and shown at 73500 ms
            // gives 63.
            long secondUsed = (System.currentTimeMillis() - lastLoadTimes.get(unitId)) / 1000;
            AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                bundle.putString("platform", "5");
                bundle.putString("code", adCode);
                bundle.putString("status", "2");
                bundle.putString("time", secondUsed + "");
                bundle.putString("ad", unitId);
            });
        } else {
            reportFailure(adCode, callback);
        }
    }

    @Override
    public void initAd(AppCompatActivity activity, String code) {

    }

    @Override
    public void destroyAd(AppCompatActivity context, String code) {

    }

    @Override
    public void releaseView(View convertView) {

    }

    @Override
    public int getPlatformId() {
        return 6;
    }
}
