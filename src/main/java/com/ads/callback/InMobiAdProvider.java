/*
 * Loads and shows InMobi rewarded interstitials and banners for a multi-price ad flow.
 * loadRewardedAd queues a DspAdHolder under an incrementing requestSeq, then reuses or builds one
 * cached InMobiInterstitial per position code and calls load(). The SDK listener either fails
 * every queued request for that position, or wraps the loaded ad in an MPAdItem and hands it to a
 * waiting request. showRewardedAd queues an MpAdHolder under rewardSeq and shows a ready
 * interstitial; display and display-failure callbacks then settle those holders on the main
 * thread. The position-keyed maps are cleared by updateActivity when the tracked activity is
 * replaced. loadBanner builds a sized InMobiBanner, sometimes wrapped in a dialog layout with a
 * spinning background, and reports back through the BannerAdRequest.
 */
package com.ads.callback;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.ConfigUtils;
import com.app.lib.helper.MemoryUtils;
import com.app.lib.helper.VodPlayerManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.LogUtils;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.dorvezo.in.R;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.utils.multipricead.BannerAdRequest;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class InMobiAdProvider extends BaseAdAdapter implements AdAdapter {
    /**
     * Handler on the main looper. notifyRewardError and notifyRewardSuccess post through it, so
     * the reward queue is scanned and listeners are called on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Singleton slot, set once by getInstance under the class lock.
     */
    public static InMobiAdProvider instance;
    /**
     * One interstitial per position code, reused by later loadRewardedAd calls. Because of this
     * reuse, the SDK listener for a position is created only once, on the first cache miss.
     */
    public ConcurrentHashMap<String, InMobiInterstitial> interstitialCache = new ConcurrentHashMap<>();
    /**
     * Pending load requests keyed by requestSeq. Matching entries are removed by the loops in
     * failRequestsForPosition and deliverCachedAds.
     */
    public ConcurrentHashMap<Integer, DspAdHolder> requestQueue = new ConcurrentHashMap<>();
    /**
     * Pending show requests keyed by rewardSeq. Matching active entries are removed by the loops
     * in notifyRewardError and notifyRewardSuccess.
     */
    public ConcurrentHashMap<Integer, MpAdHolder> rewardQueue = new ConcurrentHashMap<>();
    /**
     * Loaded ads waiting to be handed to a request. deliverAdToRequest removes the entry as it
     * hands the ad over, so one loaded ad reaches at most one request.
     */
    public ConcurrentHashMap<String, InMobiInterstitial> loadedInterstitials = new ConcurrentHashMap<>();
    /**
     * Set to TRUE by onRewardsUnlocked. onAdDismissed reads it to decide whether the close counts
     * as rewarded, then resets it to FALSE.
     */
    public ConcurrentHashMap<String, Boolean> rewardUnlocked = new ConcurrentHashMap<>();
    /**
     * Ads that loaded and have not been shown yet. showRewardedAd shows only an interstitial found
     * here, and removes it just before show().
     */
    public ConcurrentHashMap<String, InMobiInterstitial> readyInterstitials = new ConcurrentHashMap<>();
    /**
     * Last key used in requestQueue, so the entry under this key is always the newest request. The
     * resolve methods serve that entry before the others.
     */
    public int requestSeq = 0;
    /**
     * Last key used in rewardQueue; the newest show request lives under this key.
     */
    public int rewardSeq = 0;
    /**
     * Activity used to construct interstitials and to request the follow-up full-screen ad after a
     * dismissal.
     */
    public AppCompatActivity activity;

    /**
     * Double-checked creation. The outer null test skips the lock on later calls, and the inner
     * test stops two threads that both saw null from creating two instances.
     */
    public static InMobiAdProvider getInstance() {
        if (InMobiAdProvider.instance == null) {
            synchronized (InMobiAdProvider.class) {
                if (InMobiAdProvider.instance == null) {
                    InMobiAdProvider.instance = new InMobiAdProvider();
                }
            }
        }
        return InMobiAdProvider.instance;
    }

    /**
     * Returns the same singleton whatever the flag is.
     */
    public static InMobiAdProvider getInstanceFor(boolean flag) {
        return InMobiAdProvider.getInstance();
    }

    /**
     * Chooses which activity ads are tied to. A MainActivity always becomes the tracked one; if it
     * differs from the current one, every cached, loaded and ready interstitial and every reward
     * flag is dropped first, since those belong to interstitials built with the old activity. Any
     * other activity is adopted only when none is tracked or the tracked one is finishing, again
     * after the same clearing. Otherwise the existing activity is kept. requestQueue and
     * rewardQueue are never cleared here.
     */
    private void updateActivity(AppCompatActivity appCompatActivity) {
        if(appCompatActivity instanceof MainActivity){
            if (appCompatActivity != activity) {
                loadedInterstitials.clear();
                readyInterstitials.clear();
                interstitialCache.clear();
                rewardUnlocked.clear();
            }
            activity = appCompatActivity;
        } else if (activity == null || activity.isFinishing()) {
            loadedInterstitials.clear();
            readyInterstitials.clear();
            interstitialCache.clear();
            rewardUnlocked.clear();
            activity = appCompatActivity;
        }
    }

    /**
     * Fails every queued load request for position str. The newest request (key requestSeq) is
     * answered first, so it hears onAdResult(false) before older ones. The loop then fails the
     * remaining active matches. It removes every entry with this position, active or not, while
     * requests for other positions stay queued.
     */
    private void failRequestsForPosition(String str) {
        if (requestQueue.isEmpty()) {
            return;
        }
        DspAdHolder abstractAdHolder = requestQueue.get(this.requestSeq);
        if (abstractAdHolder != null && abstractAdHolder.getAdConfig().getDspPositionCode().equals(str) && abstractAdHolder.isActive()) {
            abstractAdHolder.getListener().onAdResult(false);
            abstractAdHolder.release();
        }
        // The iterator's remove drops entries from the ConcurrentHashMap while it is being walked.
        Iterator<DspAdHolder> it = requestQueue.values().iterator();
        while (it.hasNext()) {
            DspAdHolder abstractAdHolder2 = it.next();
            if (abstractAdHolder2.getAdConfig().getDspPositionCode().equals(str)) {
                if (abstractAdHolder2.isActive()) {
                    abstractAdHolder2.getListener().onAdResult(false);
                    abstractAdHolder2.release();
                }
                it.remove();
            }
        }
    }

    /**
     * Hands a loaded ad for position str to waiting requests. It acts only when a request is
     * queued and the map holds an ad for str. The newest request is served first through
     * deliverAdToRequest, then the loop walks all entries and returns as soon as the map is empty.
     * Example: the map holds only position A and two A requests are queued; the newest gets the
     * ad, the map becomes empty, and the loop returns on its first pass without reaching the older
     * request.
     */
    private <T> void deliverCachedAds(String str, ConcurrentMap<String, T> map) {
        if (!requestQueue.isEmpty() && map.get(str) != null) {
            DspAdHolder abstractAdHolder = requestQueue.get(requestSeq);
            // This step serves the newest request without removing it from requestQueue; only the
            // loop below removes entries.
            if (abstractAdHolder != null && abstractAdHolder.getAdConfig().getDspPositionCode().equals(str)) {
                deliverAdToRequest(abstractAdHolder, map);
            }
            Iterator<DspAdHolder> it = requestQueue.values().iterator();
            while (it.hasNext()) {
                DspAdHolder abstractAdHolder2 = it.next();
                // The emptiness test covers the whole map, not just str. While ads for other
                // positions remain, the loop continues, and later active requests for str reach
                // deliverAdToRequest with no ad left and get onAdResult(false).
                if (map.isEmpty()) {
                    return;
                }
                if (abstractAdHolder2.getAdConfig().getDspPositionCode().equals(str)) {
                    deliverAdToRequest(abstractAdHolder2, map);
                    it.remove();
                }
            }
        }
    }

    /**
     * Fails pending show requests for ad id str. The emptiness check runs on the calling thread,
     * and the rest is posted to the main thread. There, the newest holder (key rewardSeq) gets
     * onError first if it matches and is active. Each other active holder with the same id is then
     * notified, released and removed. A matching holder that is inactive when the loop reaches it
     * stays in the map.
     */
    private void notifyRewardError(String str) {
        if (rewardQueue.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            MpAdHolder mpAdHolder = InMobiAdProvider.this.rewardQueue.get(InMobiAdProvider.this.rewardSeq);
            if (mpAdHolder != null && mpAdHolder.getAdItem().getAdId().equals(str) && mpAdHolder.isActive()) {
                mpAdHolder.getListener().onError();
                mpAdHolder.release();
            }

            Iterator<MpAdHolder> it = InMobiAdProvider.this.rewardQueue.values().iterator();
            while (it.hasNext()) {
                MpAdHolder mpAdHolder2 = it.next();
                if (mpAdHolder2.isActive() && mpAdHolder2.getAdItem().getAdId().equals(str)) {
                    mpAdHolder2.getListener().onError();
                    mpAdHolder2.release();
                    it.remove();
                }
            }
        });
    }

    /**
     * Same flow as notifyRewardError but with onSuccess. It is called from onAdDisplayed, so show
     * requests count as successful once the ad is on screen, before any reward or dismissal.
     */
    private void notifyRewardSuccess(String str) {
        if (rewardQueue.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            MpAdHolder mpAdHolder = InMobiAdProvider.this.rewardQueue.get(InMobiAdProvider.this.rewardSeq);
            if (mpAdHolder != null && mpAdHolder.getAdItem().getAdId().equals(str) && mpAdHolder.isActive()) {
                mpAdHolder.getListener().onSuccess();
                mpAdHolder.release();
            }

            Iterator<MpAdHolder> it = InMobiAdProvider.this.rewardQueue.values().iterator();
            while (it.hasNext()) {
                MpAdHolder mpAdHolder2 = it.next();
                if (mpAdHolder2.isActive() && mpAdHolder2.getAdItem().getAdId().equals(str)) {
                    mpAdHolder2.getListener().onSuccess();
                    mpAdHolder2.release();
                    it.remove();
                }
            }
        });
    }

    /**
     * Inactive holders are skipped entirely. For an active holder, the ad stored under its
     * position code is removed from the map and wrapped in a new single-entry map of MPAdItem
     * keyed by that code, with this provider as the item's channel manager. When no ad is stored,
     * the holder gets onAdResult(false) instead. In both cases an active holder is released
     * afterwards.
     */
    private <T> void deliverAdToRequest(DspAdHolder abstractAdHolder, ConcurrentMap<String, T> concurrentMap) {
        if (abstractAdHolder.isActive()) {
            T t = concurrentMap.get(abstractAdHolder.getAdConfig().getDspPositionCode());
            if (t != null) {
                concurrentMap.remove(abstractAdHolder.getAdConfig().getDspPositionCode());

                ConcurrentHashMap<String, MPAdItem> concurrentHashMap = new ConcurrentHashMap<>();
                MPAdItem mPAdItem = new MPAdItem();
                mPAdItem.setType(7);
                // Only InMobiInterstitial values are attached. Any other value type yields an item
                // that carries just its type, channel manager and id.
                if (t instanceof InMobiInterstitial) {
                    mPAdItem.setInMobiInterstitial((InMobiInterstitial) t);
                }
                mPAdItem.setChannelManager(this);
                mPAdItem.setAdId(abstractAdHolder.getAdConfig().getDspPositionCode());
                concurrentHashMap.put(mPAdItem.getAdId(), mPAdItem);
                abstractAdHolder.getListener().onAdsLoaded(concurrentHashMap);
                abstractAdHolder.release();
            } else {
                abstractAdHolder.getListener().onAdResult(false);
                abstractAdHolder.release();
            }
        }
    }

    @Override
    public void loadAd(Context context, AdConfigDspItem obj, String str, int i) {
        loadAdWithPriority(context, obj, str, i, null);
    }

    /**
     * Needs a BaseActivity and AppConfig.isProduction; otherwise the listener, if present, gets
     * onAdResult(false) at once and nothing is queued. The normal path records the request time,
     * settles the tracked activity, queues a DspAdHolder, and reuses or builds the position's
     * interstitial before calling load(). Results come back through the SDK listener: a load
     * failure fails all queued requests for the position, and a load success stores the ad and
     * delivers it.
     */
    @Override
    public void loadRewardedAd(AppCompatActivity appCompatActivity, AdConfigDspItem adConfigDspItem, String str, MultiPriceListener multiPriceListener) {
        AppCompatActivity appCompatActivity2;
        if (!(appCompatActivity instanceof BaseActivity)) {
            if (multiPriceListener != null) {
                multiPriceListener.onAdResult(false);
            }
        } else if (AppConfig.isProduction) {
            // Written before load() so that the lastRequestTimes.get calls in onAdLoadFailed and
            // onAdLoadSucceeded find a value for this position.
            lastRequestTimes.put(adConfigDspItem.getDspPositionCode(), System.currentTimeMillis());
            updateActivity(appCompatActivity);
            // The holder and interstitial use the tracked activity. After updateActivity this can
            // differ from the argument, when a non-MainActivity arrives while a live activity is
            // already tracked.
            appCompatActivity2 = activity;
            DspAdHolder abstractAdHolder = new DspAdHolder((BaseActivity) appCompatActivity2, adConfigDspItem, str, multiPriceListener);
            // Increment before storing: the first request gets key 1, and requestSeq then names
            // the newest request.
            int i = requestSeq + 1;
            this.requestSeq = i;
            requestQueue.put(i, abstractAdHolder);
            InMobiInterstitial interstitial = interstitialCache.get(adConfigDspItem.getDspPositionCode());
            // An interstitial is built only on a cache miss. Its listener therefore captures str
            // and adConfigDspItem from the first call for this position, and those values appear
            // in every later log for it.
            if (interstitial == null) {
                String dspPositionCode = adConfigDspItem.getDspPositionCode();
                // The position code must parse as a long. A non-numeric code throws
                // NumberFormatException here, after the holder has already been queued.
                interstitial = new InMobiInterstitial(appCompatActivity2, Long.parseLong(adConfigDspItem.getDspPositionCode()), new InterstitialAdEventListener() {

                    @Override
                    public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        super.onAdClicked(inMobiInterstitial, map);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onAdClicked");
                        // Clicks are reported to MultiPriceAdManager and logged with the same
                        // status string that banner clicks use.
                        MultiPriceAdManager.getInstance().notifyListener(3);
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                            bundle.putString("platform", "6");
                            bundle.putString("status", "7");
                            bundle.putString("code", str);
                        });
                    }

                    @Override
                    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                        super.onAdDisplayFailed(inMobiInterstitial);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onAdDisplayFailed");
                        // A display failure settles pending show requests for this position as
                        // errors.
                        notifyRewardError(dspPositionCode);
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                            bundle.putString("platform", "6");
                            bundle.putString("status", "5");
                            bundle.putString("code", str);
                        });
                    }

                    @Override
                    public void onAdDisplayed(InMobiInterstitial interstitial) {
                        super.onAdDisplayed(interstitial);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onAdDisplayed");
                        // Success is signalled when the ad is displayed. Whether a reward was
                        // earned is decided later, in onAdDismissed.
                        notifyRewardSuccess(dspPositionCode);
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                            bundle.putString("platform", "6");
                            bundle.putString("status", "4");
                            bundle.putString("code", str);
                        });
                        AnalyticsHelper.logEventWithBlock(10094, bundle -> {
                            bundle.putString("platform", "6");
                            bundle.putString("code", str);
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                        });
                    }

                    @Override
                    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                        super.onAdReceived(inMobiInterstitial);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onAdReceived");
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                            bundle.putString("platform", "6");
                            bundle.putString("status", "2");
                            bundle.putString("code", str);
                        });
                    }

                    @Override
                    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                        super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                        LogUtils.logDebug("adtype inmobi RewardAd ad failed to load with error code " + inMobiAdRequestStatus.getMessage());
                        failRequestsForPosition(dspPositionCode);
                        // Elapsed time uses integer division, so 2500 ms since the request is
                        // logged as "2".
                        long longValue = lastRequestTimes.get(adConfigDspItem.getDspPositionCode()).longValue();
                        long seconds = (System.currentTimeMillis() - longValue) / 1000L;
                        AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                            bundle.putString("platform", "6");
                            bundle.putString("code", str);
                            bundle.putString("status", "1");
                            bundle.putString("time", "" + seconds);
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                        });
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                            bundle.putString("platform", "6");
                            bundle.putString("status", "3");
                            bundle.putString("code", str);
                        });
                    }

                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                        super.onAdLoadSucceeded(inMobiInterstitial);
                        LogUtils.logDebug("adtype inmobi RewardAd ad loaded, assets not retrieved yet.");
                        lastLoadTimes.put(adConfigDspItem.getDspPositionCode(), System.currentTimeMillis());
                        // The ad goes into both maps. Delivery consumes loadedInterstitials, while
                        // readyInterstitials keeps the entry until it is shown, so showRewardedAd
                        // can still recognise the ad after it was handed out.
                        InMobiAdProvider.this.loadedInterstitials.put(dspPositionCode, inMobiInterstitial);
                        InMobiAdProvider.this.readyInterstitials.put(dspPositionCode, inMobiInterstitial);
                        // Delivery runs after both puts, so it removes the ad from
                        // loadedInterstitials only.
                        deliverCachedAds(dspPositionCode, InMobiAdProvider.this.loadedInterstitials);
                        long longValue = lastRequestTimes.get(adConfigDspItem.getDspPositionCode()).longValue();
                        long seconds = (System.currentTimeMillis() - longValue) / 1000L;
                        AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                            bundle.putString("platform", "6");
                            bundle.putString("code", str);
                            bundle.putString("status", "2");
                            bundle.putString("time", "" + seconds);
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                        });
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                            bundle.putString("platform", "6");
                            bundle.putString("status", "6");
                            bundle.putString("code", str);
                        });
                    }

                    @Override
                    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                        super.onAdWillDisplay(inMobiInterstitial);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onAdWillDisplay");
                    }

                    @Override
                    public void onRequestPayloadCreated(byte[] bArr) {
                        super.onRequestPayloadCreated(bArr);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onRequestPayloadCreated");
                    }

                    @Override
                    public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                        super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onRequestPayloadCreationFailed");
                    }

                    @Override
                    public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        super.onRewardsUnlocked(inMobiInterstitial, map);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onRewardsUnlocked");
                        AnalyticsHelper.logEventWithBlock(10095, bundle -> {
                            bundle.putString("platform", "6");
                            bundle.putString("code", str);
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                        });
                        // Keyed by position, so that onAdDismissed on the same listener can read
                        // it.
                        InMobiAdProvider.this.rewardUnlocked.put(dspPositionCode, Boolean.TRUE);
                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                        super.onUserLeftApplication(inMobiInterstitial);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onUserLeftApplication");
                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        super.onAdDismissed(inMobiInterstitial);
                        LogUtils.logDebug("adtype inmobi RewardAd ad onAdDismissed");
                        // A missing entry counts as not rewarded.
                        Boolean bool = InMobiAdProvider.this.rewardUnlocked.get(dspPositionCode);
                        boolean rewarded = bool == null ? false : bool;
                        AnalyticsHelper.logEventWithBlock(10096, bundle -> {
                            bundle.putString("platform", "6");
                            bundle.putString("code", str);
                            bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                            bundle.putString("type", rewarded ? "1" : "2");
                        });
                        if (rewarded) {
                            LogUtils.logDebug("adtype inmobi onRewardedAdClosed");
                            MultiPriceAdManager.getInstance().notifyListener(1);
                            // On a rewarded close, if the VOD player manager is enabled, it is
                            // disabled and its player, when one is returned, is restarted.
                            if (VodPlayerManager.getInstance().isEnabled()) {
                                VodPlayerManager.getInstance().setEnabled(false);
                                if (VodPlayerManager.getInstance().getPlayer(App.getInstance()) != null) {
                                    VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
                                }
                            }
                        } else {
                            MultiPriceAdManager.getInstance().notifyListener(2);
                        }
                        // Reset so the next showing for this position starts as unrewarded.
                        InMobiAdProvider.this.rewardUnlocked.put(dspPositionCode, Boolean.FALSE);
                        // Unless the tracked activity is finishing, the next full-screen ad for
                        // code str is requested. This needs activity to be non-null. The inline
                        // listener passes results to whichever listener the manager for str
                        // currently holds, unless that listener is this one.
                        if (!InMobiAdProvider.this.activity.isFinishing()) {
                            MultiPriceAdManager.getInstance().showAdFull(InMobiAdProvider.this.activity, str, false, false, new MultiPriceListener() {
                                @Override
                                public void onAdResult(boolean success) {
                                    MultiPriceListener current = MultiPriceAdManager.getInstance().getManager(str).getCurrentLoadListener();
                                    // A failure is forwarded as false to a different current
                                    // listener; a success is not forwarded. In every case the
                                    // manager's current listener is cleared afterwards.
                                    if (current == null || success || current == this) {
                                        LogUtils.logDebug("adtype InMobiAdManager currentLoadListener == this");
                                    } else {
                                        current.onAdResult(false);
                                    }
                                    MultiPriceAdManager.getInstance().getManager(str).setCurrentLoadListener(null);
                                }

                                @Override
                                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> concurrentHashMap) {
                                    MultiPriceListener current = MultiPriceAdManager.getInstance().getManager(str).getCurrentLoadListener();
                                    // Unlike onAdResult, the current listener is cleared only
                                    // after forwarding. It stays set when it is null or this
                                    // listener.
                                    if (current == null || current == this) {
                                        LogUtils.logDebug("adtype InMobiAdManager currentLoadListener == this");
                                    } else {
                                        current.onAdsLoaded(concurrentHashMap);
                                        MultiPriceAdManager.getInstance().getManager(str).setCurrentLoadListener(null);
                                    }
                                }

                                @Override
                                public Context getContext() {
                                    return InMobiAdProvider.this.activity;
                                }
                            });
                        }
                    }
                });
                // Cached under the holder's position code, which is the same value as
                // dspPositionCode.
                interstitialCache.put(abstractAdHolder.getAdConfig().getDspPositionCode(), interstitial);
            }
            InMobiInterstitial interstitial2 = interstitial;
            // load() also runs for cached instances, so each request reloads the position's
            // interstitial.
            interstitial2.load();
            AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                bundle.putString("ad", adConfigDspItem.getDspPositionCode());
                bundle.putString("platform", "6");
                bundle.putString("status", "1");
                bundle.putString("code", str);
            });
        } else if (multiPriceListener != null) {
            multiPriceListener.onAdResult(false);
        }
    }


    @Override
    public void loadBanner(Context context, BannerAdRequest bannerAdRequest) {
        if (!bannerAdRequest.isValid() || bannerAdRequest.getDspItem() == null || !AppConfig.isProduction) {
            bannerAdRequest.onNotLoaded();
            return;
        }
        final InMobiBanner inMobiBanner = new InMobiBanner(context, Long.parseLong(bannerAdRequest.getDspItem().getDspPositionCode()));
        int heightDp = 250;
        int widthDp = 320;
        // Size choice. For banner type 0 the screen height is compared with 1280; for other types
        // the request's height is compared with 100dp. Passing the test gives 300x250, failing it
        // gives 320x50. Example: type 0 with screen height 1920 gives 300x250, and type 0 at
        // exactly 1280 gives 320x50.
        if (bannerAdRequest.getBannerType() != 0 ? bannerAdRequest.getHeight() > ConfigUtils.dpToPx(100.0f) : ConfigUtils.getScreenHeight() > 1280) {
            widthDp = 300;
        } else {
            heightDp = 50;
        }
        int width = ConfigUtils.dpToPx(widthDp);
        int height = ConfigUtils.dpToPx(heightDp);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // 17 is Gravity.CENTER, which centres the banner in its frame.
        layoutParams.gravity = 17;
        inMobiBanner.setListener(new BannerAdEventListener() {

            @Override
            public void onAdClicked(InMobiBanner inMobiBanner2, Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner2, map);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", bannerAdRequest.getDspItem().getDspPositionCode());
                    bundle.putString("platform", "6");
                    bundle.putString("status", "7");
                    bundle.putString("code", bannerAdRequest.getCode());
                });
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner2) {
                super.onAdDismissed(inMobiBanner2);
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner2) {
                super.onAdDisplayed(inMobiBanner2);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", bannerAdRequest.getDspItem().getDspPositionCode());
                    bundle.putString("platform", "6");
                    bundle.putString("status", "4");
                    bundle.putString("code", bannerAdRequest.getCode());
                });
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner2, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner2, inMobiAdRequestStatus);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", bannerAdRequest.getDspItem().getDspPositionCode());
                    bundle.putString("platform", "6");
                    bundle.putString("status", "3");
                    bundle.putString("code", bannerAdRequest.getCode());
                });
                bannerAdRequest.onLoadFailed();
                // The request is told of the failure before the banner is destroyed, and the view
                // already passed to setAdView holds that destroyed banner.
                inMobiBanner.destroy();
            }

            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner2) {
                super.onAdLoadSucceeded(inMobiBanner2);
                AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                    bundle.putString("ad", bannerAdRequest.getDspItem().getDspPositionCode());
                    bundle.putString("platform", "6");
                    bundle.putString("status", "2");
                    bundle.putString("code", bannerAdRequest.getCode());
                });
                bannerAdRequest.onLoaded();
            }
        });
        inMobiBanner.setLayoutParams(layoutParams);
        inMobiBanner.setId(R.id.ad_banner);
        // Dialog style wraps the banner in an inflated layout with a background image. The layout
        // is inflated with no parent, so its layout params are set explicitly below.
        if (bannerAdRequest.isDialogStyle()) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_inmobi_dialog_banner, null);
            ((FrameLayout) inflate.findViewById(R.id.adContainer)).addView(inMobiBanner);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.colorBg);
            // The spinning background is used only above API 19 and when memory allows; otherwise
            // the image keeps what the layout defines.
            if (Build.VERSION.SDK_INT > 19 && MemoryUtils.hasEnoughMemory()) {
                imageView.setImageResource(R.drawable.bg_colors);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams2.width = width;
                // Height is set to the width, making the background square. The 1.4 scale then
                // draws it larger than the banner: a 300dp banner gets a 420dp square.
                layoutParams2.height = width;
                imageView.setLayoutParams(layoutParams2);
                imageView.setScaleX(1.4f);
                imageView.setScaleY(1.4f);
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0.0f, 360.0f);
                ofFloat.setDuration(800L);
                ofFloat.setInterpolator(new LinearInterpolator());
                // -1 is ValueAnimator.INFINITE: one full turn every 800 ms while the view is
                // attached.
                ofFloat.setRepeatCount(-1);
                // The animation starts on attach and is cancelled on detach, so it runs only while
                // the view is in a window. After a cancel, isStarted is false, so the next attach
                // restarts it.
                imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!ofFloat.isStarted()) {
                            ofFloat.start();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        ofFloat.cancel();
                    }
                });
            }

            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The wrapper is 4dp larger than the banner in each dimension: 300x250 becomes 304x254
            // dp.
            layoutParams3.width = width + ConfigUtils.dpToPx(4.0f);
            layoutParams3.height = height + ConfigUtils.dpToPx(4.0f);
            inflate.setLayoutParams(layoutParams3);
            bannerAdRequest.setAdView(inflate);
        } else {
            bannerAdRequest.setAdView(inMobiBanner);
        }
        // load() runs after the view is handed to the request, so the load callbacks refer to a
        // view the request already holds.
        inMobiBanner.load();
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", bannerAdRequest.getDspItem().getDspPositionCode());
            bundle.putString("platform", "6");
            bundle.putString("status", "1");
            bundle.putString("code", bannerAdRequest.getCode());
        });
    }

    @Override
    public void showBannerAd(Context context, String str, FrameLayout frameLayout, AdCallback adCallback) {
        showAdInView(context, str, null, frameLayout, adCallback);
    }

    @Override
    public void showRewardedAd(BaseActivity baseActivity, final MPAdItem rewardAdItem, final String adCode, final AdCallback adCallback) {
        super.cleanupAd(baseActivity, adCode, adCallback);
        if (!AppConfig.isProduction) {
            if (adCallback != null) {
                adCallback.onError();
            }
        } else if (rewardAdItem != null && rewardAdItem.getInMobiInterstitial() != null) {
            final InMobiInterstitial inMobiInterstitial = rewardAdItem.getInMobiInterstitial();
            if (readyInterstitials.containsValue(inMobiInterstitial)) {

                // lastLoadTimes is filled in onAdLoadSucceeded. The gap since load is logged in
                // whole seconds, with 59.9 s logged as "59".
                if (lastLoadTimes.get(rewardAdItem.getAdId()) != null) {
                    long longValue = lastLoadTimes.get(rewardAdItem.getAdId()).longValue();
                    long seconds = (System.currentTimeMillis() - longValue) / 1000L;
                    AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                        bundle.putString("platform", "6");
                        bundle.putString("code", adCode);
                        bundle.putString("status", "2");
                        bundle.putString("time", "" + seconds);
                        bundle.putString("ad", rewardAdItem.getAdId());
                    });
                }

                // The holder is queued before show() so that the display callbacks, posted to the
                // main thread, find it in rewardQueue.
                final MpAdHolder baseFeedHolder = new MpAdHolder(baseActivity, rewardAdItem, adCode, adCallback);
                int i = rewardSeq + 1;
                rewardSeq = i;
                this.rewardQueue.put(i, baseFeedHolder);
                if (rewardAdItem.getInMobiInterstitial().isReady()) {
                    // The ad leaves readyInterstitials before show(), so a second call with the
                    // same item takes the error branch below.
                    readyInterstitials.values().remove(inMobiInterstitial);
                    rewardAdItem.getInMobiInterstitial().show();
                } else {
                    // The SDK says the ad is not ready. Because this call's holder is already
                    // queued, it receives onError through the posted notification.
                    notifyRewardError(rewardAdItem.getAdId());
                }
            } else {
                // No holder is queued for this call, so only show requests for this id that are
                // still in rewardQueue receive onError. The log records an empty ad id.
                notifyRewardError(rewardAdItem.getAdId());
                AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                    bundle.putString("platform", "6");
                    bundle.putString("code", adCode);
                    bundle.putString("status", "1");
                    bundle.putString("time", "0");
                    bundle.putString("ad", "");
                });
            }
        }
    }

    @Override
    public void showAdInView(Context context, String str, View view, FrameLayout frameLayout, AdCallback adCallback) {
        showNativeAd(context, str, (MPAdItem) null, view, frameLayout, adCallback);
    }

    @Override
    public int getPlatformId() {
        return 6;
    }

    @Override
    public void loadAdWithPriority(Context context, AdConfigDspItem adConfigDspItem, String str, int i, MultiPriceListener multiPriceListener) {

    }

    @Override
    public void showNativeAd(Context context, String str, MPAdItem mPAdItem, View view, FrameLayout frameLayout, AdCallback adCallback) {

    }

    @Override
    public void bindViewHolder(Context context, MPAdItem mPAdItem, String str, BaseViewHolder baseViewHolder) {

    }

    @Override
    public void showSplash(BaseActivity baseActivity, String str, MPAdItem mPAdItem, AdCallback adCallback) {

    }

    @Override
    public void showInterstitial(BaseActivity baseActivity, String str, MPAdItem mPAdItem, AdCallback adCallback) {

    }

    @Override
    public void showVideo(BaseActivity baseActivity, String str, MPAdItem mPAdItem, AdCallback adCallback) {

    }

    @Override
    public void showFullscreenAd(BaseActivity baseActivity, String str, AdCallback adCallback) {

    }

    @Override
    public void releaseView(View view) {

    }

    @Override
    public void removeAd(String str) {

    }

    @Override
    public void preloadAd(Context context, AdConfigDspItem adConfigDspItem, String str, MultiPriceListener multiPriceListener) {

    }

    @Override
    public void preloadInterstitial(Context context, AdConfigDspItem adConfigDspItem, String str, MultiPriceListener multiPriceListener) {

    }

    @Override
    public void preloadSplash(Context context, AdConfigDspItem adConfigDspItem, String str, MultiPriceListener multiPriceListener) {

    }

    @Override
    public void preloadRewarded(Context context, AdConfigDspItem adConfigDspItem, String str, MultiPriceListener multiPriceListener) {

    }

    @Override
    public void preloadNative(Context context, AdConfigDspItem adConfigDspItem, String str, MultiPriceListener multiPriceListener) {

    }

    @Override
    public void showPopup(BaseActivity baseActivity, String str, MPAdItem mPAdItem, AdCallback adCallback) {

    }

    @Override
    public void initAd(AppCompatActivity appCompatActivity, String str) {

    }

    @Override
    public void destroyAd(AppCompatActivity appCompatActivity, String str) {

    }


}
