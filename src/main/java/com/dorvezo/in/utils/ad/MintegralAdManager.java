/*
 * Connects the Mintegral SDK to the app's multi-price ad framework. Preload and load methods
 * create SDK handlers, keep them in maps keyed first by the app's position code and then by the
 * platform unit id, and report ready ads to a MultiPriceListener as MPAdItem maps of type 4. The
 * show methods find those handlers through the item's ad id and show them. Each show records the
 * shown id in a last-shown field, so the matching close callback can drop that handler and ask
 * MultiPriceAdManager to refill the position. Native loads wait in pendingLoaders as DspAdHolder
 * entries numbered by loaderSeq, and arriving campaigns go to the newest matching holder first.
 */
package com.dorvezo.in.utils.ad;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ads.callback.AdAdapter;
import com.ads.callback.AdCallback;
import com.ads.callback.AdEntityListener;
import com.ads.callback.BaseAdAdapter;
import com.ads.callback.DismissAdCallback;
import com.ads.callback.DspAdHolder;
import com.ads.callback.ShowAdCallback;
import com.app.lib.helper.FrescoImageLoader;
import com.app.lib.helper.MemoryUtils;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.VodPlayerManager;
import com.ads.dsp.AdManager;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.model.ad.AdContentForRelease;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.msg.MainReloadRewardAd;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.utils.multipricead.BannerAdRequest;
import com.dorvezo.in.widget.StarLevelLayoutView;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashLoadListener;
import com.mintegral.msdk.out.MTGSplashShowListener;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.MtgWallHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.widget.MTGAdChoice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used as a process-wide singleton: the handler maps for full-screen ads are static, while
 * activity, listener and view state live on the instance.
 */
public class MintegralAdManager extends BaseAdAdapter implements AdAdapter {
    /**
     * volatile together with the second null check inside the lock lets getInstance create exactly
     * one instance when several threads race on first use.
     */
    public static volatile MintegralAdManager instance;

    public static MintegralAdManager getInstance() {
        if (instance == null) {
            synchronized (MintegralAdManager.class) {
                if (instance == null) {
                    instance = new MintegralAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by releaseView; bindNativeAdView works with its own parameter of the same name, which
     * shadows this field inside that method.
     */
    public View specialView;
    /**
     * Reward video handlers: the outer key is the app position code and the inner key is the
     * platform unit id from getDspPositionCode of the config. loadRewardedAd fills the map,
     * showRewardedAd reads it through the item's ad id, and onAdClose removes the entry named by
     * lastRewardVideoId. Being static, entries outlive any single activity.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, MTGRewardVideoHandler>> rewardVideoHandlers = new ConcurrentHashMap<>();
    /**
     * Image interstitial handlers with the same two-level keys: preloadInterstitial fills the map,
     * showInterstitial reads it, and onInterstitialClosed removes the entry named by
     * lastInterstitialId.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, MTGInterstitialHandler>> interstitialHandlers = new ConcurrentHashMap<>();
    /**
     * Interstitial video handlers with the same two-level keys: preloadRewarded fills the map,
     * showVideo reads it, and that handler's onAdClose removes the entry named by
     * lastInterstitialVideoId.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, MTGInterstitialVideoHandler>> interstitialVideoHandlers = new ConcurrentHashMap<>();
    /**
     * App wall handlers filled by preloadNative with the same two-level keys; showPopup builds its
     * own wall handler instead of reading this map.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, MtgWallHandler>> wallHandlers = new ConcurrentHashMap<>();
    /**
     * Activity that native handlers are built against. It is chosen by updateActivity, and it is
     * also the context for the refill started from a native impression.
     */
    public AppCompatActivity currentActivity;
    /**
     * Native handlers keyed by platform unit id, one per unit. loadAdWithPriority creates each one
     * lazily and reuses it for later loads. bindNativeAdView and bindViewHolder look handlers up
     * here to register click views, and updateActivity clears the map when the activity changes.
     */
    public LinkedHashMap<String, MtgNativeHandler> nativeHandlers = new LinkedHashMap<>();
    /**
     * Becomes true when a reward video's end card shows. It is reset when a video opens and when a
     * reward is paid, so a close counts as rewarded only if the end card was reached during that
     * showing.
     */
    public boolean rewarded = false;

    /**
     * Banner views per position code, released and removed by removeAd.
     */
    public ConcurrentHashMap<String, MTGBannerView> bannerViews = new ConcurrentHashMap<>();
    /**
     * Last media view bound per position code; bindNativeAdView destroys the previous one before
     * binding a new ad to the same position, so two never play at once for one position.
     */
    public ConcurrentHashMap<String, MTGMediaView> mediaViews = new ConcurrentHashMap<>();
    public AdEntityListener channelHelper;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * singleton; the reward load deadline task and the reload retries run here.
     */
    public Handler mainHandler = new Handler();
    /**
     * Ad ids of the last shown reward video, image interstitial and interstitial video. Each show
     * method sets its field and the matching close callback removes the handler stored under that
     * id, so a second show before the first close overwrites the id the close will use.
     */
    public String lastRewardVideoId = "";
    public String lastInterstitialId = "";
    public String lastInterstitialVideoId = "";
    /**
     * Native load requests waiting for campaigns, keyed by the sequence number loadAdWithPriority
     * gave them. handleCampaigns and releaseLoaders remove entries. loaderSeq holds the newest
     * key, so pendingLoaders.get(loaderSeq) is the latest request while it is still waiting.
     */
    public ConcurrentHashMap<Integer, DspAdHolder> pendingLoaders = new ConcurrentHashMap<>();
    /**
     * Incremented before each put and never reset, so keys stay unique for the life of the
     * singleton.
     */
    public int loaderSeq = 0;

    /**
     * Does nothing; all SDK setup happens in the load and preload methods.
     */
    @Override
    public void initAd(AppCompatActivity activity, String placementId) {
    }

    /**
     * Picks the activity that native handlers are created with. A MainActivity always takes over,
     * and a MainActivity instance other than the current one first empties nativeHandlers so the
     * next load builds handlers against it. Any other activity takes over only when there is no
     * current activity or it is finishing, so a screen opened over MainActivity keeps using
     * MainActivity's handlers.
     */
    private void updateActivity(AppCompatActivity activity) {
        if (activity instanceof MainActivity) {
            if (activity != currentActivity) {
                nativeHandlers.clear();
            }
            currentActivity = activity;
        } else {
            // Clearing here drops handlers built against the finishing activity before the new one
            // is adopted.
            if (currentActivity == null || currentActivity.isFinishing()) {
                nativeHandlers.clear();
                currentActivity = activity;
            }
        }
    }


    /**
     * Makes no SDK request: the listener is told at once that one item is available. That item
     * carries this manager and the config, so a later call through the channel manager can do the
     * real work. With a null listener the call does nothing.
     */
    @Override
    public void preloadAd(Context context, AdConfigDspItem config, String adId, MultiPriceListener listener) {
        if (listener != null) {
            ConcurrentHashMap<String, MPAdItem> adItemConcurrentHashMap = new ConcurrentHashMap<>();
            MPAdItem adItem = new MPAdItem();
            adItem.setType(4);
            adItem.setChannelManager(getInstance());
            adItem.setAdId(config.getDspPositionCode());
            adItem.setAdConfigDspItem(config);
            // A random UUID key keeps repeated calls from colliding; the map passed on always
            // holds exactly one item.
            adItemConcurrentHashMap.put(UUID.randomUUID().toString(), adItem);
            listener.onAdsLoaded(adItemConcurrentHashMap);
        }
    }

    /**
     * Delegates to loadAdWithPriority without a listener; when the context is not a BaseActivity
     * the call then just returns with nobody told.
     */
    @Override
    public void loadAd(Context context, AdConfigDspItem config, String adId, int number) {
        loadAdWithPriority(context, config, adId, number, null);
    }

    /**
     * Shows a preloaded image interstitial. The handler is found by position code, then by the
     * item's ad id, which the preload step filled with the unit id. onSuccess runs right after
     * show is requested, before the SDK reports whether the ad was displayed. When no map exists
     * for the position neither callback method runs; when the map exists but holds no handler,
     * onError runs.
     */
    @Override
    public void showInterstitial(BaseActivity activity, String dspPositionCode, MPAdItem adItem, AdCallback callback) {
        if (interstitialHandlers.get(dspPositionCode) != null) {
            MTGInterstitialHandler handler = interstitialHandlers.get(dspPositionCode).get(adItem.getAdId());
            if (handler != null) {
                // Recorded before show so that onInterstitialClosed removes this exact handler
                // from the map.
                lastInterstitialId = adItem.getAdId();
                handler.show();
                if (callback != null) {
                    callback.onSuccess();
                }
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", "");
                    bundle.putString("platform", "2");
                    bundle.putString("status", "1");
                    bundle.putString("code", dspPositionCode);
                });
            } else {
                if (callback != null) {
                    callback.onError();
                }
            }
        }
    }

    /**
     * Loads and shows a splash ad straight into the activity's R.id.splash container.
     * R.id.fl_time_ticket serves as the skip control and R.id.tv_time_ticket as the countdown
     * text. A destroyed activity ends the call with no callback. callback is used without null
     * checks in the listeners, so callers must pass one.
     */
    @Override
    public void showSplash(BaseActivity activity, String dspPositionCode, MPAdItem adItem, AdCallback callback) {
        if (activity.isDestroyed()) {
            return;
        }
        FrameLayout splash = activity.findViewById(R.id.splash);
        FrameLayout skip = activity.findViewById(R.id.fl_time_ticket);
        TextView time = activity.findViewById(R.id.tv_time_ticket);
        MTGSplashHandler splashAD = new MTGSplashHandler(adItem.getPlacementId(), adItem.getAdId());
        // Forwards the activity's resume, pause and destroy events to the splash handler so it
        // follows the screen. After destroy the observer removes itself while the activity is not
        // yet reported destroyed.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {

            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        break;
                    case ON_START:
                        break;
                    case ON_RESUME:
                        splashAD.onResume();
                        break;
                    case ON_PAUSE:
                        splashAD.onPause();
                        break;
                    case ON_STOP:
                        break;
                    case ON_DESTROY:
                        splashAD.onDestroy();
                        if (!activity.isDestroyed()) {
                            activity.getLifecycle().removeObserver(this);
                        }
                        break;
                    case ON_ANY:
                        break;
                }
            }
        });
        // Lets the SDK use the app's own skip container as the close control of the splash.
        splashAD.setDevCloseView(skip);
        AdConfigDspItem adConfigDspItem = adItem.getAdConfigDspItem();
        // Timeout in milliseconds: 2 000 by default, or the config's ad timeout multiplied by
        // 1000, so a value of 5 gives 5 000. A zero value keeps the default.
        long loadTimeOut = 2 * 1000;
        if (adConfigDspItem != null && adConfigDspItem.getAdTimeout() != 0) {
            loadTimeOut = adConfigDspItem.getAdTimeout() * 1000;
        }
        splashAD.setLoadTimeOut(loadTimeOut);
        splashAD.setSplashLoadListener(new MTGSplashLoadListener() {


            // A finished load sends no callback; the caller hears onSuccess only once the show
            // listener reports the splash on screen.
            @Override
            public void onLoadSuccessed(int i) {
                LogUtils.logDebug("adtype mintegral SplashAd onLoadSuccessed " + i);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "2");
                    bundle.putString("code", dspPositionCode);
                });
                // Seconds since loadAndShow was called, taken from the time stored just after that
                // call; integer division turns 3 500 ms into 3.
                long lastShowTime = lastImpressionTimes.get(adConfigDspItem.getDspPositionCode());
                long usedTime = (System.currentTimeMillis() - lastShowTime) / 1000;
                AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                    bundle.putString("platform", "2");
                    bundle.putString("code", dspPositionCode);
                    bundle.putString("status", "2");
                    bundle.putString("time", usedTime + "");
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                });
            }

            @Override
            public void onLoadFailed(String s, int i) {
                LogUtils.logDebug("adtype mintegral SplashAd onLoadFailed " + s);
                // A failed load reports onError right away, so the caller can move past the splash
                // without waiting for the timeout.
                callback.onError();
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "3");
                    bundle.putString("code", dspPositionCode);
                });
                long lastShowTime = lastImpressionTimes.get(adConfigDspItem.getDspPositionCode());
                long usedTime = (System.currentTimeMillis() - lastShowTime) / 1000;
                AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                    bundle.putString("platform", "2");
                    bundle.putString("code", dspPositionCode);
                    bundle.putString("status", "1");
                    bundle.putString("time", usedTime + "");
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                });
            }
        });
        splashAD.setSplashShowListener(new MTGSplashShowListener() {
            @Override
            public void onShowSuccessed() {
                LogUtils.logDebug("adtype mintegral SplashAd onShowSuccessed");
                callback.onSuccess();
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "4");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onShowFailed(String s) {
                LogUtils.logDebug("adtype mintegral SplashAd onShowFailed" + s);
                callback.onError();
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "5");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onAdClicked() {
                LogUtils.logDebug("adtype mintegral SplashAd onAdClicked");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "7");
                    bundle.putString("code", dspPositionCode);
                });
            }

            // The dismiss type is passed on, and the countdown text hidden, only when the activity
            // is not finishing and the callback is a DismissAdCallback. The extra analytics event
            // is logged only for type 1.
            @Override
            public void onDismiss(int i) {
                LogUtils.logDebug("adtype mintegral SplashAd onDismiss " + i);
                if (!activity.isFinishing() && callback instanceof DismissAdCallback) {
                    time.setVisibility(View.GONE);
                    ((DismissAdCallback) callback).onDismiss(i);
                }
                if (i == 1) {
                    AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                        bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                        bundle.putString("platform", "2");
                        bundle.putString("status", "6");
                        bundle.putString("code", dspPositionCode);
                    });
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onAdTick(long l) {
                LogUtils.logDebug("adtype mintegral SplashAd onAdTick" + l);
                if (!activity.isFinishing()) {
                    skip.setVisibility(View.VISIBLE);
                    time.setText(time.getResources().getString(R.string.skip_time_ticket,
                            String.valueOf(l / 1000)));
                }
            }
        });
        // loadAndShow fetches and displays in one step, which is why preloadSplash has nothing to
        // do.
        splashAD.loadAndShow(splash);
        // Stored after loadAndShow and read by both load callbacks to measure load time for this
        // unit id.
        lastImpressionTimes.put(adConfigDspItem.getDspPositionCode(), System.currentTimeMillis());
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
            bundle.putString("platform", "2");
            bundle.putString("status", "1");
            bundle.putString("code", dspPositionCode);
        });
    }

    /**
     * Creates and loads a new reward video handler, stored under the position code and unit id and
     * replacing any earlier handler for that unit. Two times are kept. lastRequestTimes, keyed by
     * unit id, feeds the load-time analytics. requestTimes, keyed by position code, holds a
     * deadline 15 s ahead. The task posted for that deadline only removes itself from
     * pendingLoads, so the pending record clears itself unless a load callback cancels the task
     * first.
     */
    @Override
    public void loadRewardedAd(AppCompatActivity activity, AdConfigDspItem adConfigDspItem, String dspPositionCode, MultiPriceListener adListener) {
        LogUtils.logDebug("adtype admanager loadRewardAd " + dspPositionCode);
        lastRequestTimes.put(adConfigDspItem.getDspPositionCode(), System.currentTimeMillis());
        requestTimes.put(dspPositionCode, System.currentTimeMillis() + 15 * 1000);
        Runnable failTask = new Runnable() {
            @Override
            public void run() {
                pendingLoads.remove(dspPositionCode);
            }
        };
        mainHandler.postDelayed(failTask, 15 * 1000);
        pendingLoads.put(dspPositionCode, failTask);
        // The inner map is created on the first load for a position; later loads reuse it.
        if (rewardVideoHandlers.get(dspPositionCode) == null) {
            ConcurrentHashMap<String, MTGRewardVideoHandler> rewardAdHashMap = new ConcurrentHashMap<>();
            rewardVideoHandlers.put(dspPositionCode, rewardAdHashMap);
        }
        // The handler is built with the activity passed in; onAdClose also uses that activity as
        // the context of the refill it starts.
        MTGRewardVideoHandler handler = new MTGRewardVideoHandler(activity, adConfigDspItem.getDspPlacementId(),
                adConfigDspItem.getDspPositionCode());
        handler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
                LogUtils.logDebug("adtype mintegral rewardad onLoadSuccess:" + dspPositionCode);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "2");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                LogUtils.logDebug("adtype mintegral rewardad onVideoLoadSuccess:" + dspPositionCode + "  unitId:" + unitId);
                lastLoadTimes.put(adConfigDspItem.getDspPositionCode(), System.currentTimeMillis());
                // Before the deadline the difference is negative and the timer is cancelled. For a
                // request at t=1 000 ms the deadline is 16 000, so success at t=5 000 gives -11
                // 000 and cancels the task, while success at t=17 000 finds the task already run.
                if (System.currentTimeMillis() - requestTimes.get(dspPositionCode) < 0) {
                    mainHandler.removeCallbacks(pendingLoads.get(dspPositionCode));
                }
                // A successful load resets the retry count used by scheduleRewardReload and drops
                // any retry record for the position.
                loadCounts.put(dspPositionCode, 0);
                pendingRetries.remove(dspPositionCode);
                // The reported item carries the unit id as its ad id, which showRewardedAd later
                // uses to find this handler and its load time.
                if (adListener != null) {
                    ConcurrentHashMap<String, MPAdItem> adItemConcurrentHashMap = new ConcurrentHashMap<>();
                    MPAdItem adItem = new MPAdItem();
                    adItem.setType(4);
                    adItem.setChannelManager(getInstance());
                    adItem.setAdId(adConfigDspItem.getDspPositionCode());
                    adItemConcurrentHashMap.put(UUID.randomUUID().toString(), adItem);
                    adListener.onAdsLoaded(adItemConcurrentHashMap);
                }
                long lastLoadTime = lastRequestTimes.get(adConfigDspItem.getDspPositionCode());
                long usedTime = (System.currentTimeMillis() - lastLoadTime) / 1000;
                AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                    bundle.putString("platform", "2");
                    bundle.putString("code", dspPositionCode);
                    bundle.putString("status", "2");
                    bundle.putString("time", usedTime + "");
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                });
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "6");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                LogUtils.logDebug("adtype mintegral rewardad " + dspPositionCode + " onVideoLoadFail errorMsg:" + errorMsg);
                if (System.currentTimeMillis() - requestTimes.get(dspPositionCode) < 0) {
                    mainHandler.removeCallbacks(pendingLoads.get(dspPositionCode));
                }
                // A failure is reported through onAdResult(false) only; the handler is not
                // removed, so it stays stored under its unit id until a later load replaces it.
                if (adListener != null) {
                    adListener.onAdResult(false);
                }
                long lastLoadTime = lastRequestTimes.get(adConfigDspItem.getDspPositionCode());
                long usedTime = (System.currentTimeMillis() - lastLoadTime) / 1000;
                AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                    bundle.putString("platform", "2");
                    bundle.putString("code", dspPositionCode);
                    bundle.putString("status", "1");
                    bundle.putString("time", usedTime + "");
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                });
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "3");
                    bundle.putString("code", dspPositionCode);
                });
            }

            // Opening resets rewarded, so a flag left by an earlier showing cannot pay out this
            // one. It also clears the position manager's current load listener before the close
            // callback installs its relay.
            @Override
            public void onAdShow() {
                rewarded = false;
                LogUtils.logDebug("adtype reward mintegral onRewardedVideoAdOpened " + dspPositionCode);
                MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "4");
                    bundle.putString("code", dspPositionCode);
                });
                AnalyticsHelper.logEventWithBlock(10094, bundle -> {
                    bundle.putString("platform", "2");
                    bundle.putString("code", dspPositionCode);
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                });
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                LogUtils.logDebug("adtype mintegral rewardad onVideoAdClicked");
                // Click and close outcomes each reach MultiPriceAdManager.notifyListener with
                // their own number: 3 here, 1 in onAdClose after a complete and rewarded view, and
                // 2 after a view that was not complete.
                MultiPriceAdManager.getInstance().notifyListener(3);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "7");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {
                LogUtils.logDebug("adtype mintegral rewardad onVideoComplete");
                AnalyticsHelper.logEventWithBlock(10095, bundle -> {
                    bundle.putString("platform", "2");
                    bundle.putString("code", dspPositionCode);
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                });
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {
                // Reaching the end card is what marks the showing as rewarded; onAdClose checks
                // this flag.
                rewarded = true;
                LogUtils.logDebug("adtype mintegral rewardad onEndcardShow " + rewarded);
            }

            @Override
            public void onShowFail(String s) {
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "5");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onAdClose(boolean rewardInfoIsCompleteView, String reward, float rewardAmout) {
                LogUtils.logDebug("adtype mintegral rewardad onAdClose rewardinfo :RewardName:" + reward + "RewardAmout:" + rewardAmout + " isCompleteView：" + rewardInfoIsCompleteView + "  广告位id：" + adConfigDspItem.getDspPositionCode());
                AnalyticsHelper.logEventWithBlock(10096, bundle -> {
                    bundle.putString("platform", "2");
                    bundle.putString("code", dspPositionCode);
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("type", rewardInfoIsCompleteView ? "1" : "2");
                });
                // Removes the entry named by lastRewardVideoId, which showRewardedAd set; the
                // position map exists because this handler was stored in it before loading.
                rewardVideoHandlers.get(dspPositionCode).remove(lastRewardVideoId);
                // The relay listener forwards a failure through onAdResult to whatever load
                // listener the position manager holds, skipping itself, and always clears that
                // listener afterwards. It forwards loaded items through onAdsLoaded under the same
                // rule, but clears the listener only when it did forward.
                MultiPriceAdManager.getInstance().showAdFull(activity, dspPositionCode, false, false, new MultiPriceListener() {
                    @Override
                    public void onAdResult(boolean isSuccess) {
                        MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dspPositionCode).getCurrentLoadListener();
                        if (currentLoadListener != null && !isSuccess && currentLoadListener != this) {
                            currentLoadListener.onAdResult(isSuccess);
                        } else {
                            LogUtils.logDebug("adtype MintegralAdManager currentLoadListener == this");
                        }
                        MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                    }

                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> items) {
                        MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dspPositionCode).getCurrentLoadListener();
                        if (currentLoadListener != null && currentLoadListener != this) {
                            currentLoadListener.onAdsLoaded(items);
                            MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                        } else {
                            LogUtils.logDebug("adtype MintegralAdManager currentLoadListener == this");
                        }
                    }
                });
                // Only a complete view can pay out, and only when the end card set rewarded; the
                // flag is reset at once so one showing pays once.
                if (rewardInfoIsCompleteView) {
                    LogUtils.logDebug("adtype onRewardedAdClosed");
                    LogUtils.logDebug("adtype mintegral isRewarded:" + rewarded);
                    if (rewarded) {
                        rewarded = false;
                        MultiPriceAdManager.getInstance().notifyListener(1);
                    }
                    // The player is restarted with the application context only when marked
                    // enabled, and the mark is turned off first, so a later close does not restart
                    // it again.
                    if (VodPlayerManager.getInstance().isEnabled()) {
                        VodPlayerManager.getInstance().setEnabled(false);
                        if (VodPlayerManager.getInstance().getPlayer(App.getInstance()) != null) {
                            VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
                        }
                    }
                } else {
                    // An incomplete view sends 2 whatever the rewarded flag holds.
                    MultiPriceAdManager.getInstance().notifyListener(2);
                }
            }
        });
        // Stored before load so the load callbacks and showRewardedAd can reach it by unit id.
        rewardVideoHandlers.get(dspPositionCode).put(adConfigDspItem.getDspPositionCode(), handler);
        LogUtils.logDebug("adtype mRewardedVideoAdHashMap " + dspPositionCode);
        handler.load();
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
            bundle.putString("platform", "2");
            bundle.putString("status", "1");
            bundle.putString("code", dspPositionCode);
        });
    }

    /**
     * Shows an app wall built from the item's placement and ad ids. Any exception while building
     * or starting the wall becomes onError; success means startWall returned. A destroyed activity
     * ends the call with no callback.
     */
    @Override
    public void showPopup(BaseActivity activity, String dspPositionCode, MPAdItem adItem, AdCallback callback) {
        if (activity.isDestroyed()) {
            return;
        }
        try {
            Map<String, Object> detailProperties = MtgWallHandler.getWallProperties(adItem.getPlacementId(),
                    adItem.getAdId());
            MtgWallHandler mtgWallHandler = new MtgWallHandler(detailProperties, activity);
            mtgWallHandler.startWall();
            LogUtils.logDebug("adtype mintegral appwall 展示成功");
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            LogUtils.logDebug("adtype mintegral appwall 展示失败：" + e.getLocalizedMessage());
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Fetches nothing from this SDK; it calls loadNext on the request right away.
     */
    @Override
    public void loadBanner(Context context, BannerAdRequest request) {
        request.loadNext();
    }

    /**
     * Only stores the view in the specialView field and logs the call.
     */
    @Override
    public void releaseView(View view) {
        specialView = view;
        LogUtils.logDebug("adtype Mintegral setSpecialView");
    }

    /**
     * Needs an item carrying a Mintegral Campaign, which dispatchCampaigns attaches; without one
     * the call returns and no callback runs.
     */
    @Override
    public void showNativeAd(Context context, String dspPositionCode, MPAdItem adItem, View specialView, FrameLayout adContainer, AdCallback callback) {
        if (adItem == null || adItem.getMtgAdItem() == null) {
            return;
        }
        bindNativeAdView(context, dspPositionCode, specialView, adContainer, callback, adItem);
    }

    /**
     * Passes a null item, so showNativeAd returns at once and the callback is not called.
     */
    @Override
    public void showBannerAd(Context context, String dspPositionCode, FrameLayout adContainer, AdCallback callback) {
        showNativeAd(context, dspPositionCode, null, null, adContainer, callback);
    }

    /**
     * Builds the native ad view for a position. It picks a layout and size by position code, fills
     * icon, name, call-to-action and description from the Campaign, and places the view centred in
     * adContainer. It then registers the view for clicks with the unit's MtgNativeHandler. Sizes
     * are in pixels from the screen width; the default is the screen less 34 dp on each side with
     * height 140/284 of that, so 1080 px at density 3 gives 876 by 431.
     */
    private void bindNativeAdView(Context context, String dspPositionCode,
                                  View specialView, FrameLayout adContainer,
                                  AdCallback callback, MPAdItem adItem) {

        Campaign adInfo = adItem.getMtgAdItem();
        if (mediaViews != null && mediaViews.get(dspPositionCode) != null) {
            mediaViews.get(dspPositionCode).destory();
        }
        // A missing container is reported as an error, after the position's old media view has
        // already been destroyed.
        if (adContainer == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        int viewWidth = ConfigUtils.getScreenWidth() - ConfigUtils.dp2px(34) * 2;
        int viewHeight = (int) (viewWidth * 140f / (284f));
        // Only the play-end position sets this; it then becomes the click target registered with
        // the handler instead of the whole view.
        RelativeLayout clickRe = null;
        switch (dspPositionCode) {
            // The popup layout hides its top bar and root block; its size is the screen less 123
            // dp wide and 69 dp high.
            case "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE":
                specialView = LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_mintegral_nativevideo_tasklistpop, null);
                viewWidth = ConfigUtils.getScreenWidth() - ConfigUtils.dp2px(123);
                viewHeight = ConfigUtils.dp2px(69);
                LinearLayout adTopLin = specialView.findViewById(R.id.adTopLin);
                adTopLin.setVisibility(View.GONE);
                specialView.findViewById(R.id.adRootRe).setVisibility(View.GONE);
                break;
            // Full width at 120/360 height: 360 px high on a 1080 px screen.
            case "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE":
                specialView = LayoutInflater.from(context).inflate(R.layout.layout_ad_mintegral_nativevideo_detailvideoplaying, null);
                viewWidth = ConfigUtils.getScreenWidth();
                viewHeight = (int) (viewWidth * 120f / 360f);
                break;
            // This position can reuse the view passed in, detaching it from its old parent and
            // hiding the container; a null view is inflated fresh. The click area and the media
            // view both take full width at 204/360 height, 612 px on a 1080 px screen.
            case "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE":
                if (specialView == null) {
                    specialView = LayoutInflater.from(context).inflate(R.layout.layout_ad_mintegral_nativevideo_detailvideoplaying, null);
                } else {
                    removeViewFromParent(specialView);
                    adContainer.setVisibility(View.GONE);
                }
                viewWidth = ConfigUtils.getScreenWidth();
                viewHeight = (int) (viewWidth * 204f / 360f);
                clickRe = specialView.findViewById(R.id.clickRe);
                RelativeLayout.LayoutParams clickREL = (RelativeLayout.LayoutParams) clickRe.getLayoutParams();
                clickREL.addRule(RelativeLayout.CENTER_IN_PARENT);
                clickREL.width = viewWidth;
                clickREL.height = viewHeight;
                clickRe.setLayoutParams(clickREL);
                // An empty click listener makes the container clickable, so taps on its empty
                // space are consumed there instead of reaching views behind it.
                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                MTGMediaView mMediaview = specialView.findViewById(R.id.mMediaview);
                RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mMediaview.getLayoutParams();
                mediaParams.width = viewWidth;
                mediaParams.height = viewHeight;
                mMediaview.setLayoutParams(mediaParams);
                break;
            // Bottom banner positions: full width at 140/360, so 420 px high on a 1080 px screen.
            case "AD_POSITION_WITHDRAW_BANNER_NATIVE":
            case "AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE":
            case "AD_POSITION_GAME_BOTTOM_NATIVE":
            case "AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE":
                specialView = LayoutInflater.from(context).inflate(R.layout.layout_mintegral_native_pagebottom, null);
                viewWidth = ConfigUtils.getScreenWidth();
                viewHeight = (int) (viewWidth * 140f / 360f);
                break;
            // 88/375 of full width, 253 px on a 1080 px screen; the media view below takes this
            // same height.
            case "AD_POSITION_TURNTABLE_NATIVE_PRI":
                specialView = LayoutInflater.from(context).inflate(R.layout.layout_mintegral_native_wheel_topandbottom, null);
                viewWidth = ConfigUtils.getScreenWidth();
                viewHeight = (int) (viewWidth * 88f / 375f);
                break;
            // 234/360 of full width, 702 px on a 1080 px screen; the media view inside is resized
            // below to 190/360, 570 px.
            case "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE":
            case "AD_POSITION_HOME_VIDEO_LIST_NATIVE":
                specialView = LayoutInflater.from(context).inflate(R.layout.layout_mintegral_nativevideo_recycleview_mediaview_item, null);
                viewWidth = ConfigUtils.getScreenWidth();
                viewHeight = (int) (viewWidth * 234f / 360f);
                break;
            // Width is the screen less 32 dp and height 185/660 of that: at density 3, 1080 − 96 =
            // 984 wide and 275 high.
            case "AD_POSITION_TASK_PAGE_BOTTOM_NATIVE":
                specialView = LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_mintegral_nativevideo_taskpagebottom, null);
                viewWidth = ConfigUtils.getScreenWidth() - ConfigUtils.dp2px(32);
                viewHeight = (int) (viewWidth * 185f / 660f);
                break;
            // Interstitial positions fill the container's width and size their height from
            // content; MATCH_PARENT and WRAP_CONTENT go into the container params below.
            case "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE":
            case "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE":
            case "AD_POSITION_WITHDRAW_INTERSTITIAL_NATIVE":
                specialView = LayoutInflater.from(context).inflate(R.layout.layout_mintegral_native_interstitial, null);
                viewWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                viewHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                break;
            // Any other position keeps the default size computed above.
            default:
                specialView = LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_mintegral_nativevideo, null);
                break;
        }


        // Layouts without R.id.mMediaview skip both the resize and the media setup further down;
        // mediaViews is updated only when a media view is found.
        MTGMediaView mediaView = specialView.findViewById(R.id.mMediaview);
        if (mediaView != null) {
            mediaViews.put(dspPositionCode, mediaView);
            if (dspPositionCode.equals("AD_POSITION_HOME_VIDEO_PLAYING_NATIVE") ||
                    dspPositionCode.equals("AD_POSITION_HOME_VIDEO_LIST_NATIVE")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                layoutParams.width = ConfigUtils.getScreenWidth();
                layoutParams.height = (int) (ConfigUtils.getScreenWidth() * 190f / 360f);
                mediaView.setLayoutParams(layoutParams);
            } else if (dspPositionCode.equals("AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                layoutParams.width = ConfigUtils.getScreenWidth() - ConfigUtils.dp2px(70);
                layoutParams.height = (int) (layoutParams.width * 170f / 302f);
                mediaView.setLayoutParams(layoutParams);
            } else if (dspPositionCode.equals("AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE")
                    || dspPositionCode.equals("AD_POSITION_WITHDRAW_BANNER_NATIVE")
                    || dspPositionCode.equals("AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE")
                    || dspPositionCode.equals("AD_POSITION_GAME_BOTTOM_NATIVE")) {
                // Banner media views are full width at 104/360, 312 px on a 1080 px screen, inside
                // a container 140/360 high.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                layoutParams.width = ConfigUtils.getScreenWidth();
                layoutParams.height = (int) (ConfigUtils.getScreenWidth() * 104f / 360f);
                mediaView.setLayoutParams(layoutParams);
            } else if (dspPositionCode.equals("AD_POSITION_TURNTABLE_NATIVE_PRI")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                layoutParams.width = ConfigUtils.getScreenWidth();
                layoutParams.height = viewHeight;
                LogUtils.logDebug("adtype width:" + layoutParams.width + "  height:" + layoutParams.height);
                mediaView.setLayoutParams(layoutParams);
            }
        }
        // Effectively final copy for the listeners below, needed because specialView is reassigned
        // in the switch.
        View specialViewtest = specialView;
        MTGAdChoice adm = specialView.findViewById(R.id.adChoice);
        ImageView closeAd = specialView.findViewById(R.id.closeAd);
        // The close button is hidden on the playing position and forced visible on the play-end
        // one; other layouts keep their own setting.
        if (closeAd != null) {
            if (dspPositionCode.equals("AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE")) {
                closeAd.setVisibility(View.GONE);
            } else if (dspPositionCode.equals("AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE")) {
                closeAd.setVisibility(View.VISIBLE);
            }
            closeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing detaches the ad view; for the play-end position the container is
                    // hidden too, and a ShowAdCallback hears onShow.
                    removeViewFromParent(specialViewtest);
                    if (dspPositionCode.equals("AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE")) {
                        adContainer.setVisibility(View.GONE);
                    }
                    if (callback != null && callback instanceof ShowAdCallback) {
                        ((ShowAdCallback) callback).onShow();
                    }
                }
            });
        }
        // Each field below is optional in the layout and filled only when its view exists;
        // nullToEmpty turns missing campaign texts into empty strings.
        SimpleDraweeView mIcon = specialView.findViewById(R.id.mIvIcon);
        if (mIcon != null) {
            if (!NetInfoUtils.isEmptyOrNull(adInfo.getIconUrl()))
                FrescoImageLoader.loadImage(adInfo.getIconUrl(), mIcon);
        }
        StarLevelLayoutView starView = specialView.findViewById(R.id.starView);
        if (starView != null) {
            // The rating is fixed at five stars with the same drawable for both states; it does
            // not come from the campaign.
            starView.setRating(5, R.mipmap.ic_star_ad, R.mipmap.ic_star_ad);
        }
        TextView appName = specialView.findViewById(R.id.mTvAppName);
        if (appName != null) {
            appName.setText(NetInfoUtils.nullToEmpty(adInfo.getAppName()));
        }
        TextView native_cta = specialView.findViewById(R.id.native_cta);
        if (native_cta != null) {
            native_cta.setText(NetInfoUtils.nullToEmpty(adInfo.getAdCall()));
        }
        TextView desc = specialView.findViewById(R.id.mTvAppDesc);
        if (desc != null) {
            desc.setText(NetInfoUtils.nullToEmpty(adInfo.getAppDesc()));
        }
        specialView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(viewWidth,
                viewHeight);
        adParams.gravity = Gravity.CENTER;
        // Any earlier ad in the container is removed, then the new view goes in at index 0 with
        // the size chosen above, centred.
        adContainer.removeAllViews();
        adContainer.addView(specialView, 0, adParams);

        // For positions that pass isSupportedPosition, the layout must contain R.id.colorBg,
        // because it is used without a null check.
        if (isSupportedPosition(dspPositionCode)) {
            ///旋转的彩色背景
            ImageView colorBG = specialView.findViewById(R.id.colorBg);
            colorBG.setImageResource(R.drawable.bg_colors);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) colorBG.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewWidth;
            colorBG.setLayoutParams(layoutParams);
            colorBG.setScaleX(1.2f);
            colorBG.setScaleY(1.2f);
            // The background makes one full turn every 800 ms at constant speed and repeats
            // while the view is attached. It is a square of viewWidth scaled by 1.2.
            ObjectAnimator animator = ObjectAnimator.ofFloat(colorBG, "rotation", 0, 360);
            animator.setDuration(800);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            // Cancelling on detach stops the endless animator once the view leaves its window; on
            // attach it is started again only when it is not already running.
            colorBG.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!animator.isStarted()) {
                        animator.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    animator.cancel();
                }
            });
        }
        if (mediaView != null) {
            mediaView.setOnMediaViewListener(new OnMTGMediaViewListener() {
                @Override
                public void onVideoStart() {
                    LogUtils.logDebug("adtype onVideoStart");
                }

                @Override
                public void onVideoAdClicked(Campaign campaign) {
                    AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                        bundle.putString("ad", "");
                        bundle.putString("platform", "2");
                        bundle.putString("status", "7");
                        bundle.putString("code", "AD_POSITION_CONTENT_NATIVE");
                    });
                }

                @Override
                public void onEnterFullscreen() {
                    LogUtils.logDebug("adtype onEnterFullscreen");
                }

                @Override
                public void onExitFullscreen() {
                    LogUtils.logDebug("adtype onExitFullscreen");
                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                    LogUtils.logDebug("adtype onStartRedirection");
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {
                    LogUtils.logDebug("adtype onFinishRedirection");
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {
                    LogUtils.logDebug("adtype onRedirectionFailed");
                }
            });
            // Full screen is turned off after the campaign is set, so playback stays inside the
            // layout.
            mediaView.setNativeAd(adInfo);
            mediaView.setIsAllowFullScreen(false);

            // When the item carries a release tag, the media view is cached in AdManager under
            // that tag for later release.
            if (!NetInfoUtils.isEmptyOrNull(adItem.getTagForRelease())) {
                AdContentForRelease adContentForRelease = new AdContentForRelease();
                adContentForRelease.setMtgMediaView(mediaView);
                AdManager.getInstance().cacheAd(adItem.getTagForRelease(), adContentForRelease);
            }
        }
        // adChoice must exist in every layout used here, because it is set without a null check.
        adm.setCampaign(adInfo);
        // Handlers are keyed by unit id, which dispatchCampaigns stored as the item's ad id. If
        // updateActivity has cleared the map, no view is registered, but onSuccess still follows.
        MtgNativeHandler mtgNativeHandler = nativeHandlers.get(adItem.getAdId());
        if (mtgNativeHandler != null) {
            // For play-end only the sized click area responds to taps; for every other position
            // the whole ad view does.
            if (dspPositionCode.equals("AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE")) {
                mtgNativeHandler.registerView(clickRe, adInfo);
            } else {
                mtgNativeHandler.registerView(specialViewtest, adInfo);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Fills a list row's existing Mintegral views from the item's Campaign instead of inflating a
     * layout. The media view is also handed to AdManager, and the row's itemView is registered for
     * clicks when the unit's handler is still cached.
     */
    @Override
    public void bindViewHolder(Context activity, MPAdItem adItem, String pos, BaseViewHolder holder) {
        holder.setGone(R.id.mintegralRe, true);
        Campaign adInfo = adItem.getMtgAdItem();
        MTGMediaView mediaView = holder.getView(R.id.mMediaview);
        if (mediaView != null) {
            AdManager.getInstance().addMediaView(mediaView);
            mediaView.setOnMediaViewListener(new OnMTGMediaViewListener() {
                @Override
                public void onVideoStart() {
                    LogUtils.logDebug("adtype onVideoStart");
                }

                @Override
                public void onVideoAdClicked(Campaign campaign) {
                    AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                        bundle.putString("ad", "");
                        bundle.putString("platform", "2");
                        bundle.putString("status", "7");
                        bundle.putString("code", "AD_POSITION_CONTENT_NATIVE");
                    });
                }

                @Override
                public void onEnterFullscreen() {
                    LogUtils.logDebug("adtype onEnterFullscreen");
                }

                @Override
                public void onExitFullscreen() {
                    LogUtils.logDebug("adtype onExitFullscreen");
                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                    LogUtils.logDebug("adtype onStartRedirection");
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {
                    LogUtils.logDebug("adtype onFinishRedirection");
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {
                    LogUtils.logDebug("adtype onRedirectionFailed");
                }
            });
            mediaView.setNativeAd(adInfo);
            mediaView.setIsAllowFullScreen(false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
            layoutParams.width = ConfigUtils.getScreenWidth();
            // Width is the screen and height is 234/360 of it less expireMs; that is 702 on a 1080
            // px screen before the subtraction.
            layoutParams.height = (int) (layoutParams.width * 234f / 360f) - expireMs;
            mediaView.setLayoutParams(layoutParams);
        }
        // The icon is loaded only when the campaign has an icon URL.
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            SimpleDraweeView mIvIcon = holder.getView(R.id.mIvIcon);
            FrescoImageLoader.loadImage(adInfo.getIconUrl(), mIvIcon);
        }
        holder.setText(R.id.mTvAppName, "" + adInfo.getAppName());
        holder.setText(R.id.mTvAppDesc, "" + adInfo.getAppDesc());
        holder.setText(R.id.native_cta, adInfo.getAdCall());
        MTGAdChoice adm = holder.getView(R.id.adChoice);
        adm.setCampaign(adInfo);
        MtgNativeHandler mtgNativeHandler = nativeHandlers.get(adItem.getAdId());
        if (mtgNativeHandler != null) {
            mtgNativeHandler.registerView(holder.itemView, adInfo);
        }
    }

    /**
     * Loads an interstitial video, not a reward video. The handler is built with the application
     * context, stored under position code then unit id (replacing an older one for that unit) and
     * loaded at once. The listener hears one item once the video is ready, or onAdResult(false)
     * when the load fails.
     */
    @Override
    public void preloadRewarded(Context context, AdConfigDspItem adConfigDspItem, String dspPositionCode, MultiPriceListener listener) {
        if (interstitialVideoHandlers.get(dspPositionCode) == null) {
            ConcurrentHashMap<String, MTGInterstitialVideoHandler> interHashMap = new ConcurrentHashMap<>();
            interstitialVideoHandlers.put(dspPositionCode, interHashMap);
        }
        MTGInterstitialVideoHandler addInitParams = new MTGInterstitialVideoHandler(App.getInstance(), adConfigDspItem.getDspPlacementId(), adConfigDspItem.getDspPositionCode());
        addInitParams.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String s, String s1) {
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "2");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onVideoLoadSuccess(String s, String s1) {
                LogUtils.logDebug("adtype 插屏视频广告 " + dspPositionCode + " onInterstitialLoadSuccess");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "6");
                    bundle.putString("code", dspPositionCode);
                });
                if (listener != null) {
                    ConcurrentHashMap<String, MPAdItem> adItemConcurrentHashMap = new ConcurrentHashMap<>();
                    MPAdItem adItem = new MPAdItem();
                    adItem.setType(4);
                    adItem.setAdId(adConfigDspItem.getDspPositionCode());
                    adItem.setChannelManager(getInstance());
                    adItemConcurrentHashMap.put(UUID.randomUUID().toString(), adItem);
                    listener.onAdsLoaded(adItemConcurrentHashMap);
                }
            }

            // Show success and show failure also go out on the default EventBus as plain strings,
            // so subscribers outside the ad code learn the outcome.
            @Override
            public void onAdShow() {
                LogUtils.logDebug("adtype 插屏视频广告 " + dspPositionCode + " onAdShow");
                MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                org.greenrobot.eventbus.EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_SUCCESS");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "4");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onShowFail(String s) {
                LogUtils.logDebug("adtype 插屏视频广告 " + dspPositionCode + " onShowFail");
                org.greenrobot.eventbus.EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_FAIL");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "5");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onVideoAdClicked(String s, String s1) {
                LogUtils.logDebug("adtype 插屏视频广告 " + dspPositionCode + "  onInterstitialAdClick");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "7");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onVideoComplete(String s, String s1) {

            }

            @Override
            public void onEndcardShow(String s, String s1) {

            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                LogUtils.logDebug("adtype 插屏视频广告 " + dspPositionCode + " onVideoLoadFail:" + errorMsg);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "3");
                    bundle.putString("code", dspPositionCode);
                });
                if (listener != null) {
                    listener.onAdResult(false);
                }
            }

            @Override
            public void onAdClose(boolean b) {
                // Closing starts a refill of the position through showAdFull with the same relay
                // rules as the reward close path, using the context given to this preload.
                MultiPriceAdManager.getInstance().showAdFull(context, dspPositionCode, true, false, new MultiPriceListener() {
                    @Override
                    public void onAdResult(boolean isSuccess) {
                        MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dspPositionCode).getCurrentLoadListener();
                        if (currentLoadListener != null && !isSuccess && currentLoadListener != this) {
                            currentLoadListener.onAdResult(isSuccess);
                        } else {
                            LogUtils.logDebug("adtype MintegralAdManager onLoadFail currentLoadListener == this " + dspPositionCode);
                        }
                        MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> items) {
                        MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dspPositionCode).getCurrentLoadListener();
                        if (currentLoadListener != null && currentLoadListener != this) {
                            currentLoadListener.onAdsLoaded(items);
                            MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                        } else {
                            LogUtils.logDebug("adtype MintegralAdManager onLoaded currentLoadListener == this " + dspPositionCode);
                        }
                    }
                });
                // Drops the handler last shown by showVideo.
                interstitialVideoHandlers.get(dspPositionCode).remove(lastInterstitialVideoId);
            }

            @Override
            public void onAdCloseWithIVReward(boolean b, int i) {

            }
        });
        // Stored before load so that showVideo can find it by unit id once it is ready.
        interstitialVideoHandlers.get(dspPositionCode).put(adConfigDspItem.getDspPositionCode(), addInitParams);
        addInitParams.load();
    }

    /**
     * Banner views and the native handler stored under the code are released and dropped from
     * their maps.
     */
    @Override
    public void removeAd(String dspPositionCode) {
        if (bannerViews.get(dspPositionCode) != null) {
            MTGBannerView bannerView = bannerViews.get(dspPositionCode);
            bannerView.release();
            bannerViews.remove(dspPositionCode);
        }
        if (nativeHandlers.get(dspPositionCode) != null) {
            MtgNativeHandler nativeHandler = nativeHandlers.get(dspPositionCode);
            nativeHandler.release();
            nativeHandlers.remove(dspPositionCode);
        }
        LogUtils.logDebug("adtype mintegral ondestroy");
    }

    /**
     * Fails the waiting native requests for a unit id after a load error. The newest request is
     * handled first when it matches. The loop then visits every matching entry, failing those
     * still active and removing each one, the newest included. Holders for other units stay
     * queued.
     */
    private void releaseLoaders(String dspPositionCode) {
        ///释放等待的加载者
        if (pendingLoaders.isEmpty()) {
            return;
        }
        ///优先处理最近一次加载的holder
        DspAdHolder adHolder = pendingLoaders.get(loaderSeq);
        if (adHolder != null && adHolder.getAdConfig().getDspPositionCode().equals(dspPositionCode)) {
            if (adHolder.isActive()) {
                adHolder.getListener().onAdResult(false);
                adHolder.release();
            }
        }
        Iterator<DspAdHolder> it = pendingLoaders.values().iterator();
        while (it.hasNext()) {
            DspAdHolder h = it.next();
            if (h.getAdConfig().getDspPositionCode().equals(dspPositionCode)) {
                if (h.isActive()) {
                    h.getListener().onAdResult(false);
                    h.release();
                }
                it.remove();
            }
        }
    }

    /**
     * Hands a batch of campaigns for one unit id to a waiting request. The newest request gets the
     * whole batch when it matches, and is removed even if it was no longer active. Otherwise
     * holders are tried in map order: dispatchCampaigns empties the list after a delivery, so the
     * next step breaks and only one holder receives it. An inactive holder leaves the list intact
     * for the next match but is still removed.
     */
    private void handleCampaigns(String dspPositionCode, List<Campaign> campaigns) {
        ///回调广告
        if (pendingLoaders.isEmpty() || campaigns == null) {
            return;
        }
        ///优先交给最近一次加载的holder
        DspAdHolder adHolder = pendingLoaders.get(loaderSeq);
        if (adHolder != null && adHolder.getAdConfig().getDspPositionCode().equals(dspPositionCode)) {
            dispatchCampaigns(adHolder, campaigns);
            pendingLoaders.remove(loaderSeq);
        } else {
            Iterator<DspAdHolder> it = pendingLoaders.values().iterator();
            while (it.hasNext()) {
                DspAdHolder h = it.next();
                if (campaigns.isEmpty()) {
                    break;
                }
                if (h.getAdConfig().getDspPositionCode().equals(dspPositionCode)) {
                    dispatchCampaigns(h, campaigns);
                    it.remove();
                }
            }
        }
    }

    /**
     * Turns a batch into MPAdItems of type 4 keyed by campaign id, each with the unit id as ad id,
     * and sends them to the holder's listener before releasing it. Objects that are not Campaigns
     * are skipped, and campaigns sharing an id collapse into one entry: ids a, a, b give two
     * items. An empty or null batch becomes onAdResult(false). An inactive holder gets nothing and
     * the list is left as is.
     */
    private <T> void dispatchCampaigns(DspAdHolder h, List<T> campaigns) {
        if (!h.isActive()) {
            return;
        }
        if (campaigns != null && campaigns.size() > 0) {
            ConcurrentHashMap<String, MPAdItem> adItemConcurrentHashMap = new ConcurrentHashMap<>();
            for (T obj : campaigns) {
                MPAdItem adItem = new MPAdItem();
                adItem.setType(4);
                adItem.setAdId(h.getAdConfig().getDspPositionCode());
                LogUtils.logDebug("adtype adid:" + adItem.getAdId());
                if (obj instanceof Campaign) {
                    Campaign campaign = (Campaign) obj;
                    adItem.setMtgAdItem(campaign);
                    adItemConcurrentHashMap.put(campaign.getId(), adItem);
                }
            }
            // Clearing the caller's list marks the batch as consumed, which is what ends the loop
            // in handleCampaigns.
            campaigns.clear();
            h.getListener().onAdsLoaded(adItemConcurrentHashMap);
            h.release();
        } else {
            h.getListener().onAdResult(false);
            h.release();
        }
    }

    /**
     * Schedules an automatic reload of the default reward position by posting a MainReloadRewardAd
     * with fromUser false. Each call uses the current count as the index into retryIntervals for
     * the delay, then raises the count, so the first call waits retryIntervals[0]. A successful
     * reward load resets the count to 0. Other positions return at once.
     */
    private void scheduleRewardReload(String dspPositionCode) {
        if (!dspPositionCode.equals("AD_POSITION_DEFAULT_VIDEO_2")) {
            return;
        }
        int count = loadCounts.get(dspPositionCode) == null ? 0 : loadCounts.get(dspPositionCode);
        // Counts 0 through 4 continue, so at most five retries are scheduled in a row.
        // retryIntervals must therefore have at least five entries for the index below.
        if (count - 4 > 0) {
            return;
        }
        Runnable retryTask = new Runnable() {
            @Override
            public void run() {
                MainReloadRewardAd mainReloadRewardAd = new MainReloadRewardAd();
                mainReloadRewardAd.setType(dspPositionCode);
                mainReloadRewardAd.setFromUser(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(mainReloadRewardAd);
                // The retry record is dropped once the reload event has been posted.
                pendingRetries.remove(dspPositionCode);
            }
        };
        pendingRetries.put(dspPositionCode, retryTask);
        mainHandler.postDelayed(retryTask, retryIntervals[count]);
        loadCounts.put(dspPositionCode, count + 1);
    }

    /**
     * Prepares an app wall for the position. The first call for a unit creates, stores and loads a
     * wall handler; later calls only ask the SDK to preload the unit with layout_type 3. Either
     * way the listener hears one available item at once, without waiting for the SDK result.
     */
    @Override
    public void preloadNative(Context context, AdConfigDspItem adConfigDspItem, String dspPositionCode, MultiPriceListener multiPriceListener) {
        if (wallHandlers.get(dspPositionCode) == null) {
            ConcurrentHashMap<String, MtgWallHandler> wallHashMap = new ConcurrentHashMap<>();
            wallHandlers.put(dspPositionCode, wallHashMap);
        }
        ConcurrentHashMap<String, MtgWallHandler> wallHandler = wallHandlers.get(dspPositionCode);
        if (wallHandler != null) {
            // The inner map is keyed by unit id, so each unit has at most one wall handler within
            // a position.
            MtgWallHandler wallAdWithId = wallHandler.get(adConfigDspItem.getDspPositionCode());
            if (wallAdWithId == null) {
                Map<String, Object> detailProperties = MtgWallHandler.getWallProperties(adConfigDspItem.getDspPlacementId(),
                        adConfigDspItem.getDspPositionCode());
                wallAdWithId = new MtgWallHandler(detailProperties, context);
                wallHandlers.get(dspPositionCode).put(adConfigDspItem.getDspPositionCode(), wallAdWithId);
                wallAdWithId.load();
            } else {
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, Object> preloadMap = new HashMap<>();
                preloadMap.put("layout_type", 3);
                preloadMap.put("unit_id", adConfigDspItem.getDspPositionCode());
                sdk.preload(preloadMap);
            }
            if (multiPriceListener != null) {
                ConcurrentHashMap<String, MPAdItem> adItemConcurrentHashMap = new ConcurrentHashMap<>();
                MPAdItem adItem = new MPAdItem();
                adItem.setType(4);
                adItem.setChannelManager(getInstance());
                adItem.setAdId(adConfigDspItem.getDspPositionCode());
                adItemConcurrentHashMap.put(UUID.randomUUID().toString(), adItem);
                multiPriceListener.onAdsLoaded(adItemConcurrentHashMap);
            }
        } else {
            if (multiPriceListener != null) {
                multiPriceListener.onAdResult(false);
            }
        }
    }

    /**
     * Empty: splash ads are fetched by loadAndShow inside showSplash.
     */
    @Override
    public void preloadSplash(Context context, AdConfigDspItem adConfigDspItem, String dspPositionCode, MultiPriceListener multiPriceListener) {

    }

    /**
     * Like showBannerAd, this passes a null item, so no view is shown and the callback is not
     * called.
     */
    @Override
    public void showAdInView(Context context, String dspPositionCode, View view, FrameLayout adContainer, AdCallback callback) {
        showNativeAd(context, dspPositionCode, null, null, adContainer, callback);
    }


    /**
     * Preloads an image interstitial with a handler built from the application context, stored
     * under position code then unit id. The listener gets one item when the SDK reports the load,
     * or onAdResult(false) on failure.
     */
    @Override
    public void preloadInterstitial(Context context, AdConfigDspItem adConfigDspItem, String dspPositionCode, MultiPriceListener multiPriceListener) {
        if (interstitialHandlers.get(dspPositionCode) == null) {
            ConcurrentHashMap<String, MTGInterstitialHandler> inerstHashMap = new ConcurrentHashMap<>();
            interstitialHandlers.put(dspPositionCode, inerstHashMap);
        }
        // The properties carry only the unit id; the config's placement id is not passed to this
        // handler.
        ConcurrentHashMap<String, Object> p = new ConcurrentHashMap<>();
        p.put("unit_id", adConfigDspItem.getDspPositionCode());
        MTGInterstitialHandler addInitParams = new MTGInterstitialHandler(App.getInstance(), p);
        addInitParams.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                LogUtils.logDebug("adtype 插屏图片广告 " + dspPositionCode + " onInterstitialLoadSuccess");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "2");
                    bundle.putString("code", dspPositionCode);
                });
                if (multiPriceListener != null) {
                    ConcurrentHashMap<String, MPAdItem> adItemConcurrentHashMap = new ConcurrentHashMap<>();
                    MPAdItem adItem = new MPAdItem();
                    adItem.setType(4);
                    adItem.setAdId(adConfigDspItem.getDspPositionCode());
                    adItem.setChannelManager(getInstance());
                    adItemConcurrentHashMap.put(UUID.randomUUID().toString(), adItem);
                    multiPriceListener.onAdsLoaded(adItemConcurrentHashMap);
                }
            }

            @Override
            public void onInterstitialLoadFail(String errorMsg) {
                LogUtils.logDebug("adtype 插屏图片广告 " + dspPositionCode + " onInterstitialLoadFail:" + errorMsg);
                // Load and show failures store an unlock time of now + AppConfig.elapsedTime in
                // lastClickTimes for the position; showRewardedAd reads the same map and refuses a
                // retry until that time passes.
                lastClickTimes.put(dspPositionCode, System.currentTimeMillis() + AppConfig.elapsedTime);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "3");
                    bundle.putString("code", dspPositionCode);
                });
                if (multiPriceListener != null) {
                    multiPriceListener.onAdResult(false);
                }
            }

            @Override
            public void onInterstitialShowSuccess() {
                LogUtils.logDebug("adtype 插屏图片广告 " + dspPositionCode + " onInterstitialShowSuccess");
                MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                // The outcome also goes out on the default EventBus as the same strings the
                // interstitial video path posts.
                org.greenrobot.eventbus.EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_SUCCESS");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "4");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onInterstitialShowFail(String errorMsg) {
                LogUtils.logDebug("adtype 插屏图片广告 " + dspPositionCode + " onInterstitialShowFail");
                lastClickTimes.put(dspPositionCode, System.currentTimeMillis() + AppConfig.elapsedTime);
                org.greenrobot.eventbus.EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_FAIL");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "5");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onInterstitialAdClick() {
                LogUtils.logDebug("adtype 插屏图片广告 " + dspPositionCode + "  onInterstitialAdClick");
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform", "2");
                    bundle.putString("status", "7");
                    bundle.putString("code", dspPositionCode);
                });
            }

            @Override
            public void onInterstitialClosed() {
                // Closing starts a refill through showAdFull with the relay listener, then drops
                // the handler that showInterstitial last showed.
                MultiPriceAdManager.getInstance().showAdFull(context, dspPositionCode, true, false, new MultiPriceListener() {
                    @Override
                    public void onAdResult(boolean isSuccess) {
                        MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dspPositionCode).getCurrentLoadListener();
                        if (currentLoadListener != null && !isSuccess && currentLoadListener != this) {
                            currentLoadListener.onAdResult(isSuccess);
                        } else {
                            LogUtils.logDebug("adtype MintegralAdManager onLoadFail currentLoadListener == this " + dspPositionCode);
                        }
                        MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> items) {
                        MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dspPositionCode).getCurrentLoadListener();
                        if (currentLoadListener != null && currentLoadListener != this) {
                            currentLoadListener.onAdsLoaded(items);
                            MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                        } else {
                            LogUtils.logDebug("adtype MintegralAdManager onLoaded currentLoadListener == this " + dspPositionCode);
                        }
                    }
                });
                interstitialHandlers.get(dspPositionCode).remove(lastInterstitialId);
            }
        });
        // Stored before preload so the load callbacks and showInterstitial can reach it by unit
        // id.
        interstitialHandlers.get(dspPositionCode).put(adConfigDspItem.getDspPositionCode(), addInitParams);
        addInitParams.preload();
    }

    /**
     * Shows a loaded interstitial video, found by position code and then the item's ad id.
     * onSuccess follows the show request at once. A missing handler gives onError, and a missing
     * position map gives no callback at all.
     */
    @Override
    public void showVideo(BaseActivity activity, String dspPositionCode, MPAdItem adItem, AdCallback callback) {
        if (interstitialVideoHandlers.get(dspPositionCode) != null) {
            MTGInterstitialVideoHandler handler = interstitialVideoHandlers.get(dspPositionCode).get(adItem.getAdId());
            if (handler != null) {
                // Recorded so the close callback set up in preloadRewarded removes this handler.
                lastInterstitialVideoId = adItem.getAdId();
                handler.show();
                if (callback != null) {
                    callback.onSuccess();
                }
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", "");
                    bundle.putString("platform", "2");
                    bundle.putString("status", "1");
                    bundle.putString("code", dspPositionCode);
                });
            } else {
                if (callback != null) {
                    callback.onError();
                }
            }
        }
    }

    /**
     * Both this method and destroyAd are empty for this platform.
     */
    @Override
    public void showFullscreenAd(BaseActivity activity, String positionId, AdCallback callback) {

    }

    @Override
    public void destroyAd(AppCompatActivity activity, String placementId) {

    }

    /**
     * Starts a native load for a unit and queues a DspAdHolder for the answer. The context must be
     * a BaseActivity; otherwise the listener gets onAdResult(false) and nothing is queued. The
     * holder uses currentActivity after updateActivity, which can be MainActivity instead of the
     * context passed in. The result reaches handleCampaigns or releaseLoaders.
     */
    @Override
    public void loadAdWithPriority(Context context, AdConfigDspItem adConfigDspItem, String dspPositionCode, int requestCount, MultiPriceListener listener) {
        if (!(context instanceof BaseActivity)) {
            if (listener != null) {
                listener.onAdResult(false);
            }
            return;
        }
        updateActivity((AppCompatActivity) context);
        AppCompatActivity curActivity = currentActivity;
        DspAdHolder adHolder = new DspAdHolder((BaseActivity) curActivity,
                adConfigDspItem, dspPositionCode, listener);
        // Incremented before put, so loaderSeq always names the newest holder, which
        // handleCampaigns and releaseLoaders try first.
        loaderSeq++;
        pendingLoaders.put(loaderSeq, adHolder);
        Map<String, Object> nativeProperties = MtgNativeHandler.getNativeProperties(adConfigDspItem.getDspPlacementId(),
                adConfigDspItem.getDspPositionCode());
        LogUtils.logDebug("adtype 原生 " + dspPositionCode + " 平台广告id：" + adConfigDspItem.getDspPositionCode());

        // Video size hints: full screen width with height 140/284 of it, so 1080 px wide gives 532
        // high.
        int viewWidth = ConfigUtils.getScreenWidth();
        int viewHeight = (int) (viewWidth * 140f / (284f));
        nativeProperties.put("native_video_height", viewHeight);
        // Video is requested only on API level 23 and above, and only when MemoryUtils reports
        // enough memory.
        nativeProperties.put("videoSupport", Build.VERSION.SDK_INT > 22 && MemoryUtils.hasEnoughMemory());
        ///要加载的广告数量
        nativeProperties.put("ad_num", requestCount);
        nativeProperties.put("native_video_width", viewWidth);
        // These properties take effect only when a handler is created; a cached handler keeps the
        // size, video flag and ad count of its first load.
        MtgNativeHandler mtgNativeHandler = nativeHandlers.get(adConfigDspItem.getDspPositionCode());
        if (mtgNativeHandler == null) {
            mtgNativeHandler = new MtgNativeHandler(nativeProperties, curActivity);
            nativeHandlers.put(adConfigDspItem.getDspPositionCode(), mtgNativeHandler);
            // The listener is attached only on creation, so its analytics and the refill below
            // keep the position code and config of the first load for this unit. Campaign routing
            // uses the unit id in cachePosCode, which stays correct for any later caller of the
            // same unit.
            String cachePosCode = adConfigDspItem.getDspPositionCode();
            mtgNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    // An empty or null list is ignored, leaving waiting holders queued until a
                    // later result or error.
                    if (list != null && list.size() > 0) {
                        LogUtils.logDebug("adtype mintegral detail onAdLoaded " + dspPositionCode + " 下载到原生广告");
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                            bundle.putString("platform", "2");
                            bundle.putString("status", "2");
                            bundle.putString("code", dspPositionCode);
                        });
                        handleCampaigns(cachePosCode, list);
                    }
                }

                @Override
                public void onAdLoadError(String s) {
                    LogUtils.logDebug("adtype mintegral detail " + dspPositionCode + " onAdLoadError " + s + " 平台广告id：" + adConfigDspItem.getDspPositionCode());
                    AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                        bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                        bundle.putString("platform", "2");
                        bundle.putString("status", "3");
                        bundle.putString("code", dspPositionCode);
                    });
                    // A load error fails every queued request for this unit.
                    releaseLoaders(cachePosCode);
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    LogUtils.logDebug("adtype mintegral detail 广告点击");
                    AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                        bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                        bundle.putString("platform", "2");
                        bundle.putString("status", "7");
                        bundle.putString("code", dspPositionCode);
                    });
                }

                // On each impression, the next ad is loaded through showAdFull with a relay
                // listener when tier 0 of the position has nothing ready. Nothing is done when
                // tier 0 can still show or currentActivity is finishing.
                @Override
                public void onLoggingImpression(int i) {
                    LogUtils.logDebug("adtype mintegral detail 广告展示 " + dspPositionCode);
                    AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                        bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                        bundle.putString("platform", "2");
                        bundle.putString("status", "4");
                        bundle.putString("code", dspPositionCode);
                    });
                    boolean canShow = MultiPriceAdManager.getInstance().canShow(dspPositionCode, 0);
                    if (canShow || currentActivity.isFinishing()) {
                        LogUtils.logDebug("adtype onLoggingImpression 第0层还有缓存，不需要触发下载");
                        return;
                    }
                    LogUtils.logDebug("adtype onLoggingImpression 第0层没有缓存，触发下载 " + dspPositionCode);
                    // currentActivity is read when the impression fires, so the refill uses
                    // whichever activity is current then, not necessarily the one that loaded the
                    // ad.
                    MultiPriceAdManager.getInstance().showAdFull(currentActivity, dspPositionCode, true, false, new MultiPriceListener() {
                        @Override
                        public void onAdResult(boolean isSuccess) {
                            MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dspPositionCode).getCurrentLoadListener();
                            if (currentLoadListener != null && !isSuccess && currentLoadListener != this) {
                                currentLoadListener.onAdResult(false);
                            } else {
                                LogUtils.logDebug("adtype MintegralAdManager currentLoadListener == this");
                            }
                            MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                        }

                        @Override
                        public Context getContext() {
                            return currentActivity;
                        }

                        @Override
                        public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> items) {
                            // Unlike the other relays, this one clears the current load listener
                            // whether or not it forwarded the items.
                            MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(dspPositionCode).getCurrentLoadListener();
                            if (currentLoadListener != null && currentLoadListener != this) {
                                currentLoadListener.onAdsLoaded(items);
                            } else {
                                LogUtils.logDebug("adtype MintegralAdManager currentLoadListener == this");
                            }
                            MultiPriceAdManager.getInstance().getManager(dspPositionCode).setCurrentLoadListener(null);
                        }
                    });
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                }
            });
        }
        // load runs on every call, for new and reused handlers alike.
        mtgNativeHandler.load();
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
            bundle.putString("platform", "2");
            bundle.putString("status", "1");
            bundle.putString("code", dspPositionCode);
        });
    }


    /**
     * Shows a ready reward video or, when none is ready, applies a lockout to repeated failed
     * attempts. cleanupAd in the base class runs first. A ready handler gets onSuccess before
     * show, and its id is stored for onAdClose.
     */
    @Override
    public void showRewardedAd(BaseActivity activity, MPAdItem adItem, String dspPositionCode, AdCallback callback) {
        super.cleanupAd(activity, dspPositionCode, callback);
        boolean isReadyShow = false;
        ConcurrentHashMap<String, MTGRewardVideoHandler> adHashMap =
                rewardVideoHandlers.get(dspPositionCode);
        if (adHashMap != null) {
            MTGRewardVideoHandler handler = adHashMap.get(adItem.getAdId());
            if (handler != null && handler.isReady()) {
                isReadyShow = true;
                if (callback != null) {
                    callback.onSuccess();
                }
                handler.show("1", UserPrefs.getUserId());
                lastRewardVideoId = adItem.getAdId();
                // lastLoadTimes is keyed by unit id and set in onVideoLoadSuccess, so the logged
                // value is the whole seconds the video waited between loading and being shown.
                if (lastLoadTimes.get(adItem.getAdId()) != null) {
                    long beginTime = lastLoadTimes.get(adItem.getAdId());
                    long usedTime = (System.currentTimeMillis() - beginTime) / 1000;
                    AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                        bundle.putString("platform", "2");
                        bundle.putString("code", dspPositionCode);
                        bundle.putString("status", "2");
                        bundle.putString("time", usedTime + "");
                        bundle.putString("ad", adItem.getAdId());
                    });
                }
            }
            // When no video is ready, the first failure stores an unlock time of now +
            // AppConfig.lastLoginMillis, logs and reports onError. A failure before the unlock
            // time returns onError without logging or moving the time. A later failure stores a
            // new unlock time. With an offset of 30 000 ms, failures at t=0 and t=10 000 give one
            // logged failure and two errors, and a failure at t=40 000 logs again and locks until
            // t=70 000.
            if (!isReadyShow) {
                if (lastClickTimes.get(dspPositionCode) == null) {
                    lastClickTimes.put(dspPositionCode, System.currentTimeMillis() + AppConfig.lastLoginMillis);
                } else {
                    long lastClick = lastClickTimes.get(dspPositionCode);
                    boolean shouldControl = System.currentTimeMillis() - lastClick < 0;
                    if (shouldControl) {
                        LogUtils.logDebug("adtype rewardad 处于锁定时间 不展示兜底 " + dspPositionCode);
                        if (callback != null) {
                            callback.onError();
                        }
                        return;
                    }
                }
                lastClickTimes.put(dspPositionCode, System.currentTimeMillis() + AppConfig.lastLoginMillis);
                AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                    bundle.putString("platform", "2");
                    bundle.putString("code", dspPositionCode);
                    bundle.putString("status", "1");
                    bundle.putString("time", 0 + "");
                    bundle.putString("ad", "");
                });
                if (callback != null) {
                    callback.onError();
                }
            }
        } else {
            // No handler map for the position means loadRewardedAd never ran for it in this
            // process; onError follows without the lockout.
            LogUtils.logDebug("adtype mintegral rewardad 播放失败1");
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * 4 is the same type number set on every MPAdItem this class creates.
     */
    @Override
    public int getPlatformId() {
        return 4;
    }

}
