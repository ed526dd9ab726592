/*
 * Loads ads for one virtual code through a chain of tiers, each tier a TierLoader holding that
 * tier's DSP list, an ad cache and per-DSP failure counts. loadAd serves cached ads first;
 * otherwise it picks a weighted DSP and asks its platform adapter to load, wrapping the caller's
 * listener so that a failure, cooldown or timeout can hand the request to the next tier.
 * getNextTier builds that next tier lazily from the same code item. TimeoutTimer and CooldownTimer
 * act on a loader through its public fields, and init must run before loadAd.
 */
package com.ads.dsp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.callback.AdAdapter;
import com.bb.aa.util.LogUtils;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.ad.MPTierItem;
import com.dorvezo.in.model.ad.MPVirtualCodeItem;
import com.dorvezo.in.model.response.AdConfigDspItem;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多级/多层虚拟位加载器，负责按层级读取虚拟位，并在加载失败时触发下一层
 */
public class TierLoader {
    public String code;
    public MPVirtualCodeItem codeItem;
    public int tierIndex;                                // 第x层

    public TierLoader nextTier;
    // 当前层中真实位所有考虑到的dsp集合
    public ArrayList<AdConfigDspItem> dspItems;

    /**
     * Starts true, so a tier counts as loading until a callback clears it; isLoading() and
     * TimeoutTimer both read it.
     */
    public final Boolean[] isLoading = new Boolean[]{true};                        // 标记当前层是否正在加载
    /**
     * Ads loaded at this tier, keyed first by the virtual code and then by the keys in the
     * adapter's result; new results are merged in, not swapped in.
     */
    public ConcurrentHashMap<String, ConcurrentHashMap<String, MPAdItem>> tierCache = new ConcurrentHashMap<>();
    /**
     * Failure counts per DSP position code, seeded to 0 by init and raised on each failed load;
     * once a count exceeds that DSP's noFillRetry the tier goes into cooldown.
     */
    public ConcurrentHashMap<String, Integer> dspFailedMap = new ConcurrentHashMap<>();

    public MPTierItem tierItem;
    /**
     * If the code item is null or has too few tiers, dspItems stays null and no counters are
     * seeded. Counters that already exist are kept, so a second init does not reset them.
     */
    public void init(MPVirtualCodeItem virtualCode, int tierIndex) {
        this.codeItem = virtualCode;
        this.tierIndex = tierIndex;
        if (codeItem != null) {
            code = codeItem.getCode();
            //get tier
            if (virtualCode.getTier() != null && virtualCode.getTier().size() > tierIndex) {
                tierItem = virtualCode.getTier().get(tierIndex);
                dspItems = tierItem.getDsp();
            }
        }

        if (dspItems != null) {
            for (AdConfigDspItem item : dspItems) {
                if (dspFailedMap.get(item.getDspPositionCode()) == null) {
                    dspFailedMap.put(item.getDspPositionCode(), 0);
                }
            }
        }
    }

    public  ConcurrentHashMap<String, MPAdItem> getCurrentCache() {
        if (tierCache.get(code) != null && tierCache.get(code).size() > 0) {
            return tierCache.get(code);
        } else {
            return null;
        }
    }

    /**
     * Follows only tiers already linked through nextTier and returns the first non-empty cache
     * from this tier downward, or null.
     */
    public  ConcurrentHashMap<String, MPAdItem> findCachedAds() {
        if (tierCache.get(code) != null && tierCache.get(code).size() > 0) {
            return tierCache.get(code);
        } else if (nextTier != null) {
            return nextTier.findCachedAds();
        } else {
            return null;
        }
    }

    /**
     * Needs an exact index match; for tier 2 asked at tier 0, it checks tier 0, then 1, then 2.
     */
    public ConcurrentHashMap<String, MPAdItem> findCachedAtTier(int tier) {
        if (tierIndex - tier == 0 && tierCache.get(code) != null && tierCache.get(code).size() > 0) {
            LogUtils.logDebug("adtype hasCache 第" + tier + "层有缓存");
            return tierCache.get(code);
        } else if (nextTier != null) {
            return nextTier.findCachedAtTier(tier);
        } else {
            return null;
        }
    }

    /**
     * 当前层级不超过 tier 且有缓存时返回当前层缓存，否则在下层中查找第 tier 层的缓存
     */
    public ConcurrentHashMap<String, MPAdItem> findCachedWithinLimit(int tier) {
        // Below this tier it hands off to findCachedAtTier, so lower tiers count only on an exact
        // index match.
        if (tierIndex - tier <= 0 && tierCache.get(code) != null && tierCache.get(code).size() > 0) {
            LogUtils.logDebug("adtype hasCacheLimitLevel 第" + tier + "层有缓存");
            return tierCache.get(code);
        } else if (nextTier != null) {
            return nextTier.findCachedAtTier(tier);
        } else {
            return null;
        }
    }

    /**
     * True when this tier or any tier already linked below it is still loading.
     */
    public boolean isLoading() {
        if (isLoading[0]) {
            return true;
        }
        if (nextTier != null) {
            return nextTier.isLoading();
        } else {
            return false;
        }
    }

    /**
     * 加载当前层广告，失败时触发下层加载；isPreLoad 为 true 时按代码位的缓存数量预加载
     */
    public void loadAd(boolean isPreLoad, MultiPriceListener result) {
        if (result == null) {
            LogUtils.logDebug("adtype OnLoadMultipriceAdListener == null");
        }

        // A preload for a code whose cache size is below 1 ends at once with a failure.
        if (isPreLoad && codeItem.getCacheSize() < 1) {
            LogUtils.logDebug("adtype isPreload && codeItem.getCacheSize() < 1");
            if (result != null) {
                result.onAdResult(false);
            }
            return;
        }

        //缓存处理
        ConcurrentHashMap<String, MPAdItem> adItemConcurrentHashMap = getCurrentCache();
        // Cached ads are served only when there is a listener; with a null listener the code goes
        // on to request.
        if (adItemConcurrentHashMap != null && adItemConcurrentHashMap.size() > 0 && result != null) {
            LogUtils.logDebug("adtype 第" + tierIndex + "层有缓存 直接展示 " + code);
            result.onAdsLoaded(adItemConcurrentHashMap);
        } else { //逻辑继续往下请求
            if(codeItem.getMaxKeyTierIndex() > 0) {
               // diff is positive once this tier's 1-based position passes maxKeyTierIndex: with
               // maxKeyTierIndex 2, tier 1 gives 0 and requests normally, while tier 2 gives 1 and
               // first looks for cached ads here and below.
               int diff = tierIndex + 1 - codeItem.getMaxKeyTierIndex();
                //超过 maxKeyTierIndex 时先在本层及下层中查找缓存
                if(diff > 0) {
                    LogUtils.logDebug("adtype 第" + tierIndex + "层 已超过 maxKeyTierIndex 限制");
                    ConcurrentHashMap<String, MPAdItem> findAdItemConcurrentHashMap = findCachedAds();
                    if(findAdItemConcurrentHashMap != null && findAdItemConcurrentHashMap.size() > 0) {
                        if(result != null) {
                            LogUtils.logDebug("adtype 下面所有层中某层有缓存 直接展示");
                            result.onAdsLoaded(findAdItemConcurrentHashMap);
                            return;
                        }
                    } else {
                        LogUtils.logDebug("adtype 下面所有层中没有缓存 继续执行原有逻辑，触发下载");
                    }
                }
            }

            AdConfigDspItem adChannelType = pickDsp(result != null ? result.getContext() : null, code);
            // Priority 0 means no usable channel. The request moves down unless
            // MultiPriceAdManager reports ads available at this tier. With no next tier the caller
            // gets a failure; with a next tier and ads available, nothing is reported.
            if (adChannelType.getAdType_pri() == 0) {
                LogUtils.logDebug("adtype adChannelType.getAdType_pri() == AdChannelType.AD_CHANNEL_ERR");
                if (getNextTier() != null && !MultiPriceAdManager.getInstance().isAvailableAt(code, tierIndex)) {
                    LogUtils.logDebug("adtype 第" + tierIndex + "层下载失败，触发下层下载 AD_CHANNEL_ERR " + code);
                    nextTier.loadAd(isPreLoad, result);
                } else if ( getNextTier() == null) {
                    if (result != null) {
                        result.onAdResult(false);
                    }
                }
            } else if (dspFailedMap.get(adChannelType.getDspPositionCode()) > adChannelType.getNoFillRetry()) {
                LogUtils.logDebug("adtype MPTierManager 第" + tierIndex + "层 累计失败次数到达" + adChannelType.getNoFillRetry() + "次 触发冷却 冷却时间：" + adChannelType.getNoFillExpire() + "s");
                if (getNextTier() != null) {
                    LogUtils.logDebug("adtype MPTierManager触发下层下载 1");
                    nextTier.loadAd(isPreLoad, result);
                } else {
                    if (result != null) {
                        result.onAdResult(true);
                    }
                }
                // The timer is built on the main thread because CountDownTimer needs a Looper on
                // the thread that constructs it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new CooldownTimer(TierLoader.this, adChannelType.getNoFillExpire() * 1000L, adChannelType.getNoFillExpire() * 1000L, adChannelType).start();
                    }
                });
            } else { //无前置条件，获取当前层的adManager 实例，发起加载
                AdAdapter adManager = AdManager.getPlatformManager(adChannelType.getAdType_pri());
                // With no adapter for this priority or no listener, nothing loads and no callback
                // is made.
                if (adManager != null && result != null) {
                    isLoading[0] = true;
                    // Wraps the caller's listener so that failures are counted and the first
                    // callback decides whether to cascade.
                    MultiPriceListener loadAdStart = new MultiPriceListener() {
                        @Override
                        public Context getContext() {
                            return result.getContext();
                        }

                        @Override
                        public void onAdResult(boolean success) {
                            boolean needNext = false;

                            if (!success) {  //增加全部失败的次数
                                Integer integer = dspFailedMap.get(adChannelType.getDspPositionCode());
                                // The count is null only if init never seeded this DSP; the first
                                // failure then stores 0, otherwise it adds 1.
                                integer = integer == null ? 0 : integer + 1;
                                dspFailedMap.put(adChannelType.getDspPositionCode(), integer);
                            }

                            // Only the first callback after a load start, from the adapter or
                            // TimeoutTimer, finds the flag set and decides; any later one takes
                            // the else branch.
                            if (isLoading[0]) {
                                isLoading[0] = false;
                                if (getNextTier() != null && !MultiPriceAdManager.getInstance().isAvailableAt(code, tierIndex)) {
                                    needNext = true;
                                    LogUtils.logDebug("adtype 第" + tierIndex + "层下载失败，真正触发下层下载 " + code);
                                    nextTier.loadAd(isPreLoad, result);
                                } else if (getNextTier() == null) {
                                    if (result != null) {
                                        LogUtils.logDebug("adtype MPTierManager 回调 onLoadFail 第" + tierIndex + "层 " + code);
                                        result.onAdResult(success);
                                    }
                                } else {
                                    needNext = true;
                                }
                            } else {
                                LogUtils.logDebug("adtype loadAdStart[0]==false");
                                needNext = true;
                            }

                            // A failure whose decision was deferred or already taken is forwarded
                            // only at the last tier with nothing in the chain still loading, so
                            // the caller gets one final failure.
                            if (!success && needNext) {
                                boolean isLoading = isLoading();
                                if (getNextTier() == null && !isLoading) {
                                    if (result != null) {
                                        result.onAdResult(success);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItemList) {
                            if (isLoading[0]) {
                                isLoading[0] = false;
                            }

                            if (adItemList != null && adItemList.size() > 0) {
                                // The first non-empty batch becomes the tier's cache; later
                                // batches are merged into it with putAll.
                                if (tierCache.get(code) == null) {
                                    tierCache.put(code, adItemList);
                                } else {
                                    tierCache.get(code).putAll(adItemList);
                                }
                            }

                            LogUtils.logDebug("adtype 第" + tierIndex + "层下载成功 " + code);
                            if (result != null) {
                                result.onAdsLoaded(adItemList);
                            }
                        }
                    };

                    //超时仍在加载时由倒计时触发下层加载
                    if (adChannelType.getAdTimeout() > 0) {
                        LogUtils.logDebug("adtype MPTierManager 2");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                               new TimeoutTimer(TierLoader.this, adChannelType.getAdTimeout() * 1000L, adChannelType.getAdTimeout() * 1000L, loadAdStart).start();
                            }
                        });
                    }

                    LogUtils.logDebug("adtype MPTierManager 触发下载 " + tierIndex);

                    // The position type of the code picks the adapter method. Rewarded loading
                    // casts the listener's context to AppCompatActivity, so that context must be
                    // one.
                    if (AdManager.isRewardVideoPosition(code)) {
                        adManager.loadRewardedAd((AppCompatActivity) result.getContext(), adChannelType, code, loadAdStart);
                    } else if (AdManager.isWheelInterstitialVideoPosition(code)) {
                        adManager.preloadRewarded(result.getContext(), adChannelType, code, loadAdStart);
                    } else if (AdManager.isOpenScreenPosition(code)) {
                        adManager.preloadSplash(result.getContext(), adChannelType, code, loadAdStart);
                    } else if (AdManager.isInterstitialBannerPosition(code)) {
                        adManager.preloadAd(result.getContext(), adChannelType, code, loadAdStart);
                    } else if (AdManager.isRecommendationWallPosition(code)) {
                        adManager.preloadNative(result.getContext(), adChannelType, code, loadAdStart);
                    } else if (AdManager.isIntegralWallPosition(code)) {
                        adManager.preloadInterstitial(result.getContext(), adChannelType, code, loadAdStart);
                    } else {
                        // Only the generic path takes a count: the code item's cache size when
                        // preloading, otherwise 2.
                        int cacheSize = isPreLoad ? codeItem.getCacheSize() : 2;
                        adManager.loadAdWithPriority(result.getContext(), adChannelType, code, cacheSize, loadAdStart);
                    }

                    // Records with MultiPriceAdManager which DSP position code was chosen for this
                    // code, right after the load call is issued.
                    MultiPriceAdManager.getInstance().putExtra(code, adChannelType.getDspPositionCode());
                }
            }
        }
    }

    /**
     * Builds the next tier on first use from the same code item; with three tiers, tier 1 builds
     * tier 2, and tier 2 returns null. The result is kept in nextTier, which the find methods and
     * isLoading follow.
     */
    public TierLoader getNextTier() {
        if (nextTier == null) {
            int nextIndex = tierIndex + 1;
            if (codeItem.getTier() != null && codeItem.getTier().size() > nextIndex) {
                nextTier = new TierLoader();
                nextTier.init(codeItem, nextIndex);
            }
        }
        return nextTier;
    }

    /**
     * Chooses a DSP from this tier's list by weight through AdManager, or an empty item when the
     * tier has none; loadAd then checks its priority for 0.
     */
    public AdConfigDspItem pickDsp(Context context, String codePosition) {
        AdConfigDspItem adChannelType = null;
        if(dspItems != null && dspItems.size() > 0) {
            adChannelType = AdManager.pickWeightedDsp(dspItems);
        } else {
            adChannelType = AdManager.createEmptyDspItem();
        }
        return adChannelType;
    }
}
