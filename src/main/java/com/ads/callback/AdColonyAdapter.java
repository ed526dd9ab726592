/*
 * Loads and shows rewarded AdColony interstitials through one shared adapter object.
 * loadRewardedAd configures the SDK once for each DSP code and then requests an ad, unless that
 * DSP code is already marked for the position. On a fill the ad is stored in loadedAds, and the
 * caller's MultiPriceListener receives a new MPAdItem whose ad id is the DSP code. showRewardedAd
 * later looks up that id, shows the ad and records it in lastAdId so that onReward can drop it.
 * The state is static or held on the singleton, keyed first by app position code and then by DSP
 * code, and the timing maps from BaseAdAdapter supply the elapsed seconds logged in the analytics
 * events.
 */
package com.ads.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.utils.multipricead.BannerAdRequest;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdColonyAdapter extends BaseAdAdapter implements AdAdapter {

    /**
     * Created lazily by getInstance; every MPAdItem built here refers back to this instance.
     */
    public static AdColonyAdapter INSTANCE;


    /**
     * Maps a position code to a map of DSP code to itself. An entry means a request for that DSP
     * code is in flight or its ad is held, and it blocks a second request.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> adIdsByPosition = new ConcurrentHashMap<>();
    /**
     * Maps a position code to DSP code to the filled ad that is waiting to be shown;
     * onRequestFilled writes it and showRewardedAd reads it.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, AdColonyInterstitial>> loadedAds = new ConcurrentHashMap<>();

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the DSP codes for which AdColony.configure has already been called; each key and its
     * value are the same code.
     */
    public static ConcurrentHashMap<String, String> positionRequestIds = new ConcurrentHashMap<>();

    /**
     * Each request that is sent passes its own listener to the SDK, so this field holds only the
     * listener of the latest request.
     */
    public AdColonyInterstitialListener adListener;

    public AdColonyRewardListener rewardListener;

    /**
     * The ad id, which is a DSP code, of the last item passed to showRewardedAd, whether or not it
     * showed. onReward removes this id from both maps.
     */
    public String lastAdId = "";

    /**
     * Set in onOpened; onReward measures from this time to tell a full view from an early one.
     */
    public long lastOpenTime = 0;

    /**
     * On the first call, creates the single adapter under the class lock; every later call returns
     * that same object.
     */
    public static AdColonyAdapter getInstance() {
        if (INSTANCE == null) {
            synchronized (AdColonyAdapter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdColonyAdapter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the same shared instance as getInstance().
     */
    public static AdColonyAdapter getInstance(boolean preInit) {
        if (INSTANCE == null) {
            synchronized (AdColonyAdapter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdColonyAdapter();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public int getPlatformId() {
        return 6;
    }

    // 接口方法实现
    @Override
    public void removeAd(String adId) {
    }

    @Override
    public void destroyAd(AppCompatActivity activity, String positionCode) {
    }

    @Override
    public void initAd(AppCompatActivity activity, String positionCode) {
    }

    @Override
    public void preloadAd(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener) {
    }

    @Override
    public void loadBanner(Context context, BannerAdRequest request) {
    }

    @Override
    public void preloadRewarded(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener) {
    }

    @Override
    public void preloadNative(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener) {
    }

    @Override
    public void preloadSplash(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener) {
    }

    @Override
    public void preloadInterstitial(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener) {
    }

    @Override
    public void loadAdWithPriority(Context context, AdConfigDspItem config, String positionCode, int adIndex, MultiPriceListener listener) {
    }


    @Override
    public void loadRewardedAd(final AppCompatActivity activity, final AdConfigDspItem config, final String positionCode, final MultiPriceListener callback) {

         // Stamped before anything else so that onRequestFilled and onRequestNotFilled can read it
         // back and log the seconds taken. The map is keyed by DSP code, so a later request for
         // the same code overwrites the stamp.
         lastRequestTimes.put(config.getDspPositionCode(),System.currentTimeMillis());

        // 处理ADColony广告
        if (NetInfoUtils.isEmptyOrNull(positionRequestIds.get(config.getDspPositionCode()))) {
            positionRequestIds.put(config.getDspPositionCode(), config.getDspPositionCode());
            AdColony.configure(activity, "YOUR_ADCOLONY_APP_ID", config.getDspPositionCode());
        }

        // Creates the position's mark map on first use, so the lookup below never sees a null map.
        if (adIdsByPosition.get(positionCode) == null) {
            final ConcurrentHashMap<String, String> adIds = new ConcurrentHashMap<String,String>();
            adIdsByPosition.put(positionCode, adIds);
        }

        // Allows only one outstanding request or held ad per position and DSP code. If the code is
        // already marked, nothing is requested and only the status 1 event below is logged.
        if (NetInfoUtils.isEmptyOrNull(adIdsByPosition.get(positionCode).get(config.getDspPositionCode()))) {

            final String dspPositionCode = config.getDspPositionCode();

            // Turns off the confirmation and results dialogs that the SDK can show around a
            // rewarded ad.
            AdColonyAdOptions adRequestBuilder = new AdColonyAdOptions()
                    .enableConfirmationDialog(false)
                    .enableResultsDialog(false);

            // Both listeners are built for each request. They keep the activity, config,
            // positionCode, dspPositionCode and callback of that call; the reward listener is
            // installed only when its own ad opens.
            rewardListener = null;
            adListener = null;
            if (rewardListener == null) {
                rewardListener = new AdColonyRewardListener() {

                    @Override
                    public void onReward(AdColonyReward reward) {
                        LogUtils.logDebug("adtype AdColony onReward");
                        // lastAdId is the DSP code under which the shown ad was stored, so these
                        // calls remove both the held ad and its mark.
                        loadedAds.get(positionCode).remove(lastAdId);
                        adIdsByPosition.get(positionCode).remove(lastAdId);
                        boolean isNormalClosed = false;

                        // A reward that arrives 5 s or more after onOpened counts as a normal
                        // close. For example, opened at t=1000 ms and rewarded at t=7000 ms gives
                        // 6000 ≥ 5000, so the type is "1" and notifyListener(1) is called.
                        // Rewarded at t=4000 ms gives 3000, so the type is "2" and
                        // notifyListener(2) is called.
                        if (System.currentTimeMillis() - lastOpenTime >= 5000) {
                            isNormalClosed = true;
                        }
                        final boolean isNormalClosedFinal = isNormalClosed;

                        AnalyticsHelper.logEventWithBlock(10096, bundle -> {
                            bundle.putString("platform", "7");
                            bundle.putString("code", positionCode);
                            bundle.putString("ad", config.getDspPositionCode());
                            bundle.putString("type", isNormalClosedFinal ? "1" : "2");
                        });

                        if (isNormalClosed) {
                            LogUtils.logDebug("adtype AdColony onRewardedAdClosed");
                            MultiPriceAdManager.getInstance().notifyListener(1);
                        } else {
                            MultiPriceAdManager.getInstance().notifyListener(2);
                        }

                        // After the reward, asks the manager to show the next full-screen ad for
                        // this position. Its results go to whatever load listener the manager
                        // holds for the position, unless that listener is this one.
                        MultiPriceAdManager.getInstance().showAdFull(activity, positionCode, false, false, new MultiPriceListener() {
                            @Override
                            public void onAdResult(boolean success) {
                                MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(positionCode).getCurrentLoadListener();
                                // Only failures are forwarded here, and a success is dropped. In
                                // both cases the manager's current load listener is cleared
                                // afterwards.
                                if (currentLoadListener != null && !success && currentLoadListener != this) {
                                    currentLoadListener.onAdResult(false);
                                } else {
                                    LogUtils.logDebug("adtype AdcolonyAdManager currentLoadListener == this");
                                }
                                MultiPriceAdManager.getInstance().getManager(positionCode).setCurrentLoadListener(null);
                            }

                            @Override
                            public Context getContext() {
                                return activity;
                            }

                            @Override
                            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> ads) {
                                MultiPriceListener currentLoadListener = MultiPriceAdManager.getInstance().getManager(positionCode).getCurrentLoadListener();
                                // Loaded ads are passed on to the waiting listener, and that
                                // listener is cleared only in this case.
                                if (currentLoadListener != null && currentLoadListener != this) {
                                    currentLoadListener.onAdsLoaded(ads);
                                    MultiPriceAdManager.getInstance().getManager(positionCode).setCurrentLoadListener(null);
                                } else {
                                    LogUtils.logDebug("adtype AdcolonyAdManager currentLoadListener == this");
                                }
                            }
                        });
                    }
                };
            }
            // Pinned in a final local so that onOpened installs this request's reward listener,
            // even after a later load has replaced the field.
            final AdColonyRewardListener requestRewardListener = rewardListener;


            if (adListener == null) {
                adListener = new AdColonyInterstitialListener() {

                    @Override
                    public void onClosed(final AdColonyInterstitial ad) {
                        super.onClosed(ad);
                        LogUtils.logDebug("adtype AdColony RewardAd ad onAdDismissed");
                        // A shown ad can't be shown again: its slot is freed, as onReward does, so a
                        // viewer who closes before the reward gets a new ad next time.
                        loadedAds.get(positionCode).remove(dspPositionCode);
                        adIdsByPosition.get(positionCode).remove(dspPositionCode);
                    }

                    @Override
                    public void onExpiring(final AdColonyInterstitial ad) {
                        LogUtils.logDebug("adtype AdColony onExpiring:" + positionCode + "  unitId:" + ad.getZoneID());
                    }


                    @Override
                    public void onClicked(final AdColonyInterstitial ad) {
                        super.onClicked(ad);
                        LogUtils.logDebug("adtype AdColony RewardAd ad onAdClicked");
                        MultiPriceAdManager.getInstance().notifyListener(3);
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", config.getDspPositionCode());
                            bundle.putString("platform", "7");
                            bundle.putString("status", "7");
                            bundle.putString("code", positionCode);
                        });
                    }

                    @Override
                    public void onOpened(final AdColonyInterstitial ad) {
                        LogUtils.logDebug("adtype AdColony onOpened:" + positionCode + "  unitId:" + ad.getZoneID());
                        // Starts the 5 s clock that onReward checks.
                        lastOpenTime = System.currentTimeMillis();
                        AdColony.setRewardListener(requestRewardListener);
                        MultiPriceAdManager.getInstance().getManager(positionCode).setCurrentLoadListener(null);
                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", config.getDspPositionCode());
                            bundle.putString("platform", "7");
                            bundle.putString("status", "4");
                            bundle.putString("code", positionCode);
                        });
                        AnalyticsHelper.logEventWithBlock(10094, bundle -> {
                            bundle.putString("platform", "7");
                            bundle.putString("code", positionCode);
                            bundle.putString("ad", config.getDspPositionCode());
                        });
                    }


                    @Override
                    public void onRequestFilled(final AdColonyInterstitial ad) {

                        LogUtils.logDebug("adtype AdColony onRequestFilled onVideoLoadSuccess:" + positionCode + "  unitId:" + ad.getZoneID());
                        // Records the load time by DSP code; showRewardedAd reads it to log how
                        // long the ad waited before it was shown.
                        lastLoadTimes.put(config.getDspPositionCode(), System.currentTimeMillis());
                        if (loadedAds.get(positionCode) == null) {
                            ConcurrentHashMap<String, AdColonyInterstitial> m = new ConcurrentHashMap<>();
                            loadedAds.put(positionCode, m);
                        }
                        // Stored under this call's DSP code, which is also the ad id given to the
                        // item below.
                        loadedAds.get(positionCode).put(dspPositionCode, ad);
                        // callback may be null; the ad is still stored for a later show.
                        if (callback != null) {
                            final ConcurrentHashMap<String, MPAdItem> adList = new ConcurrentHashMap<>();
                            MPAdItem mpAdItem = new MPAdItem();
                            // 8 is the value of AdType.TYPE_FULLSCREEN.
                            mpAdItem.setType(8);
                            mpAdItem.setChannelManager(AdColonyAdapter.getInstance());
                            mpAdItem.setAdId(config.getDspPositionCode());
                            // The random UUID key makes each fill a distinct entry in the
                            // listener's map; showRewardedAd finds the ad by its ad id, not by
                            // this key.
                            adList.put(UUID.randomUUID().toString(), mpAdItem);
                            callback.onAdsLoaded(adList);
                        }

                        // Present because loadRewardedAd stamps it before requesting; a newer
                        // request for the same code would have replaced it.
                        long requestTime = lastRequestTimes.get(config.getDspPositionCode());

                        // Integer division truncates. For example, requested at 10000 ms and
                        // filled at 12500 ms gives 2500 / 1000 = 2 seconds.
                        final long timeInSeconds = (System.currentTimeMillis() - requestTime) / 1000;

                        AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                            bundle.putString("platform", "7");
                            bundle.putString("code", positionCode);
                            bundle.putString("status", "2");
                            bundle.putString("time", "" + timeInSeconds);
                            bundle.putString("ad", config.getDspPositionCode());
                        });

                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", config.getDspPositionCode());
                            bundle.putString("platform", "7");
                            bundle.putString("status", "6");
                            bundle.putString("code", positionCode);
                        });

                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", config.getDspPositionCode());
                            bundle.putString("platform", "7");
                            bundle.putString("status", "2");
                            bundle.putString("code", positionCode);
                        });
                    }


                    @Override
                    public void onRequestNotFilled(final AdColonyZone zone) {
                        super.onRequestNotFilled(zone);
                        LogUtils.logDebug("adtype AdColony onRequestNotFilled:" + positionCode + "  unitId:" + zone.getZoneID());
                        // Clearing the mark lets the next loadRewardedAd for this DSP code send a
                        // new request.
                        adIdsByPosition.get(positionCode).remove(dspPositionCode);
                        if(callback != null) {
                            callback.onAdResult(false);
                        }
                        // The same elapsed-seconds calculation as on a fill, logged with status 1
                        // instead of 2.
                        long requestTime = lastRequestTimes.get(config.getDspPositionCode());

                        final long timeInSeconds = (System.currentTimeMillis() - requestTime) / 1000;

                        AnalyticsHelper.logEventWithBlock(10076, bundle -> {
                            bundle.putString("platform", "7");
                            bundle.putString("code", positionCode);
                            bundle.putString("status", "1");
                            bundle.putString("time", "" + timeInSeconds);
                            bundle.putString("ad", config.getDspPositionCode());
                        });

                        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
                            bundle.putString("ad", config.getDspPositionCode());
                            bundle.putString("platform", "7");
                            bundle.putString("status", "3");
                            bundle.putString("code", positionCode);
                        });
                    }
                };
            }
            // Every result for this request comes back through the listener built above.
            AdColony.requestInterstitial(config.getDspPositionCode(), adListener, adRequestBuilder);
            // Marked only after the request is sent. onReward, onClosed and onRequestNotFilled
            // remove the mark.
            adIdsByPosition.get(positionCode).put(config.getDspPositionCode(), config.getDspPositionCode());
        }

        // Logged on every call, whether or not a request was sent.
        AnalyticsHelper.logEventWithBlock(10078, bundle -> {
            bundle.putString("ad", config.getDspPositionCode());
            bundle.putString("platform", "7");
            bundle.putString("status", "1");
            bundle.putString("code", positionCode);
        });
    }

    @Override
    public void showVideo(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb) {
    }

    @Override
    public void showRewardedAd(BaseActivity activity, MPAdItem item, String positionCode, AdCallback cb) {
        // Sets the position as pending with the manager, except for the two default video
        // positions.
        super.cleanupAd(activity, positionCode, cb);

        AdColonyInterstitial ad = null;
        if (this.loadedAds.get(positionCode) != null) {
            // Looked up by the item's ad id, which onRequestFilled set to the DSP code the ad is
            // stored under.
            ad = this.loadedAds.get(positionCode).get(item.getAdId());

            try {
                if (ad != null) {
                    // onSuccess fires as soon as show() returns true, not when the ad ends. A
                    // false return or an exception from show() is reported as onError.
                    if (ad.show()) {
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    } else if (cb != null) {
                        cb.onError();
                    }
                } else {
                    if (cb != null) {
                        cb.onError();
                    }
                }
            } catch(Exception e) {
                if (cb != null) {
                    cb.onError();
                }
            }
            // Set whether or not show succeeded; onReward uses it to drop the shown ad from
            // loadedAds and from the marks.
            lastAdId = item.getAdId();

            // Show timing is logged only when a load time exists for this id. For example, loaded
            // at 20000 ms and shown at 50000 ms logs a time of 30.
            if (lastLoadTimes.get(item.getAdId()) != null) {

                final long requestTime = lastLoadTimes.get(item.getAdId());

                final long timeInSeconds = (System.currentTimeMillis() - requestTime) / 1000;

                AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                    bundle.putString("platform", "7");
                    bundle.putString("code", positionCode);
                    bundle.putString("status", "2");
                    bundle.putString("time", "" + timeInSeconds);
                    bundle.putString("ad", item.getAdId());
                });
            }
        } else {
            // No ads are held for this position: the failure event is logged and cb gets onError.
            if (cb != null) {
                cb.onError();
            }
            AnalyticsHelper.logEventWithBlock(10075, bundle -> {
                bundle.putString("platform", "7");
                bundle.putString("code", positionCode);
                bundle.putString("status", "1");
                bundle.putString("time", "0");
                bundle.putString("ad", "");
            });
        }
    }

    @Override
    public void showSplash(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb) {
    }

    @Override
    public void bindViewHolder(Context context, MPAdItem item, String positionCode, BaseViewHolder holder) {
    }

    @Override
    public void showBannerAd(Context context, String positionCode, FrameLayout frameLayout, AdCallback cb) {
        this.showAdInView(context, positionCode, null, frameLayout, cb);
    }

    @Override
    public void showAdInView(Context context, String positionCode, View view, FrameLayout frameLayout, AdCallback cb) {
        this.showNativeAd(context, positionCode, null, view, frameLayout, cb);
    }

    @Override
    public void showFullscreenAd(BaseActivity activity, String positionCode, AdCallback cb) {
    }

    @Override
    public void releaseView(View view) {

    }

    @Override
    public void showNativeAd(Context context, String positionCode, MPAdItem item, View view, FrameLayout frameLayout, AdCallback cb) {

    }

    @Override
    public void showPopup(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb) {
    }
    @Override
    public void showInterstitial(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb) {

    }
    @Override
    public void loadAd(Context context, AdConfigDspItem config, String positionCode, int cacheSize) {
         this.loadAdWithPriority(context, config, positionCode, cacheSize, null);
    }
}
