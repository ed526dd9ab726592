/*
 * Drives loading for one ad slot's tiered cache through a TierLoader and lets only one tier load
 * run at a time, using the isLoadingLocked flag. load answers at once from a non-empty current
 * cache. Otherwise it starts tierCache.loadAd, or, if a load already holds the lock, waits
 * LOAD_TIMEOUT_MS and then reports whatever tier 0 holds. preload fills the cache and passes its
 * outcome to currentLoadListener, which load replaces with a one-shot wrapper so only the first
 * outcome reaches the caller. The query methods prune used ads before answering and use tierCache
 * as load or preload created it.
 */
package com.ads.dsp;

import android.content.Context;
import android.os.CountDownTimer;

import com.bb.aa.util.LogUtils;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.ad.MPVirtualCodeItem;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位管理
 */
public class AdTierLoader {

    /**
     * Milliseconds a blocked load waits before answering from tier 0. The same value is passed as
     * the timer's tick interval, and onTick does nothing.
     */
    public static final long LOAD_TIMEOUT_MS = 8000;
    /**
     * Set when load starts a tier load. Cleared by every load and preload callback and when a wait
     * timer finishes.
     */
    public boolean isLoadingLocked = false;
    /**
     * Receives preload outcomes. load replaces it with its one-shot wrapper whenever the current
     * cache is empty.
     */
    public MultiPriceListener currentLoadListener;

    /**
     * In this class only initTierCache creates it, for tier 0 of virtualCodeItem, so
     * setVirtualCodeItem must be called before the first load or preload.
     */
    public TierLoader tierCache;
    public MPVirtualCodeItem virtualCodeItem;
    public String tag;

    public void setCurrentLoadListener(MultiPriceListener currentLoadListener) {
        this.currentLoadListener = currentLoadListener;
    }

    public void setVirtualCodeItem(MPVirtualCodeItem virtualCodeItem) {
        this.virtualCodeItem = virtualCodeItem;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Prunes used ads from tier 0 and starts a preload when none remain.
     */
    public void loadFromCacheOrPreload(Context context) {
        ConcurrentHashMap<String, MPAdItem> currentCache = tierCache.findCachedAtTier(0);
        AdManager.removeUsedAds(currentCache);
        if (currentCache == null || currentCache.size() == 0) {
            preload(context);
        }
    }

    /**
     * Later calls keep the first loader, so changing virtualCodeItem after the first load or
     * preload does not reach it.
     */
    private void initTierCache() {
        if (tierCache == null) {
            // 初始化阶梯管理器
            tierCache = new TierLoader();
            tierCache.init(virtualCodeItem, 0);
        }
    }

    /**
     * Takes the first entry in ConcurrentHashMap iteration order, which follows neither insertion
     * nor price. It removes that entry and marks it used, which is the flag removeUsedAds prunes
     * on. Returns null when no unused ad remains.
     */
    public MPAdItem pollCachedAd(Context context) {
        ConcurrentHashMap<String, MPAdItem> cachedAds = tierCache.findCachedAds();
        AdManager.removeUsedAds(cachedAds);
        if (cachedAds != null && cachedAds.size() > 0) {
            Iterator<Map.Entry<String, MPAdItem>> said = cachedAds.entrySet().iterator();
            Map.Entry<String, MPAdItem> curAdItem = said.next();
            if (curAdItem != null) {
                MPAdItem curAd = cachedAds.remove(curAdItem.getKey());
                curAd.setUsed(true);
                return curAd;
            }
        }
        return null;
    }

    public MultiPriceListener getCurrentLoadListener() {
        return currentLoadListener;
    }

    /**
     * Prunes used ads first, so true means at least one unused ad is left across the cached tiers.
     */
    public boolean hasCachedAds() {
        ConcurrentHashMap<String, MPAdItem> cachedAds = tierCache.findCachedAds();
        if (cachedAds != null && cachedAds.size() > 0) {
            AdManager.removeUsedAds(cachedAds);
            if (cachedAds.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same pruning check as hasCachedAds, limited to the given tier.
     */
    public boolean hasTierCache(int tierIndex) {
        ConcurrentHashMap<String, MPAdItem> mpAdItems = tierCache.findCachedAtTier(tierIndex);
        if (mpAdItems != null && mpAdItems.size() > 0) {
            AdManager.removeUsedAds(mpAdItems);
            if (mpAdItems.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same pruning check, over the map findCachedWithinLimit returns for the given index.
     */
    public boolean hasOtherTierCache(int tierIndex) {
        ConcurrentHashMap<String, MPAdItem> mpAdItems = tierCache.findCachedWithinLimit(tierIndex);
        if (mpAdItems != null && mpAdItems.size() > 0) {
            AdManager.removeUsedAds(mpAdItems);
            if (mpAdItems.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Three paths. A non-empty current cache goes straight to the caller, with used ads not
     * pruned. Otherwise a wrapper listener is installed, and either a tier load starts or, if one
     * already holds the lock, a timer waits and then answers from tier 0.
     */
    public void load(final MultiPriceListener loadListener) {
        initTierCache();

        final ConcurrentHashMap<String, MPAdItem> currentCache = tierCache.getCurrentCache();

        if (currentCache != null && currentCache.size() > 0) {
            // 第0层有缓存 直接使用
            LogUtils.logDebug("adtype MPCodeManager 第0层有缓存 直接展示 " + tag);

            if (loadListener != null) {
                loadListener.onAdsLoaded(currentCache);
                LogUtils.logDebug("adtype MPCodeManager 有缓存");
            }
        } else {
            // One-shot guard: a priority above 0 means a result was already forwarded. The first
            // callback sets it to 400 in onAdResult or 200 in onAdsLoaded, so any later preload,
            // timer or load callback is dropped.
            final AbstractMultiPriceListener doListener = new AbstractMultiPriceListener() {

                @Override
                public void onAdResult(boolean isEmpty) {
                    LogUtils.logDebug("adtype MPCodeManager doListener:" + this.hashCode() + ";TAG:" + this.priority);
                    if (this.priority > 0) {
                        return;
                    }
                    this.priority = 400;
                    if (loadListener != null) {
                        loadListener.onAdResult(isEmpty);
                    }
                    LogUtils.logDebug("adtype MPCodeManager doListener:" + this.hashCode() + ";TAG:" + this.priority);
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> result) {
                    LogUtils.logDebug("adtype MPCodeManager doListener:" + this.hashCode() + ";TAG:" + this.priority);
                    if (this.priority > 0) {
                        return;
                    }
                    this.priority = 200;
                    LogUtils.logDebug("adtype MPCodeManager onLoaded 1 " + tag);
                    // Ignores the map it was given and re-reads all cached tiers. If they are
                    // empty, the caller gets onAdResult(false) instead of an empty map.
                    ConcurrentHashMap<String, MPAdItem> currentCache = tierCache.findCachedAds();
                    if (currentCache != null && currentCache.size() > 0) {
                        LogUtils.logDebug("adtype MPCodeManager onLoaded 2 " + tag);
                        if (loadListener != null) {
                            LogUtils.logDebug("adtype MPCodeManager onLoaded 3 " + tag);
                            loadListener.onAdsLoaded(currentCache);
                        }
                    } else {
                        LogUtils.logDebug("adtype MPCodeManager onLoaded 4 " + tag);
                        if (loadListener != null) {
                            loadListener.onAdResult(false);
                        }
                    }
                    LogUtils.logDebug("adtype MPCodeManager doListener:" + this.hashCode() + ";TAG:" + this.priority);
                }
            };
            // Preload callbacks now reach this wrapper too, so whichever of preload, timer or tier
            // load finishes first decides the caller's answer.
            currentLoadListener = doListener;
            LogUtils.logDebug("adtype 第 0 层无缓存");
            LogUtils.logDebug("adtype isLoadingLocked = " + isLoadingLocked);
            // Each blocked call starts its own timer. When the timer ends it clears the lock even
            // if the other load is still running.
            if (isLoadingLocked) {
                // 有其他位置同时在加载
                // 无缓存 且 加载序列已锁定
                new CountDownTimer(LOAD_TIMEOUT_MS, LOAD_TIMEOUT_MS) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // 倒计时结束 直接使用现有广告
                        isLoadingLocked = false;
                        LogUtils.logDebug("adtype 倒计时结束 isLoadingLocked置为false");
                        ConcurrentHashMap<String, MPAdItem> currentCache = tierCache.findCachedAtTier(0);
                        if (currentCache != null && currentCache.size() > 0) {
                            doListener.onAdsLoaded(currentCache);
                        } else {
                            // This path passes true, a value that preload's onAdResult never
                            // forwards to the listener.
                            doListener.onAdResult(true);
                        }
                    }
                }.start();

            } else {

                // Claimed before the request starts, so another load arriving meanwhile takes the
                // timer path.
                isLoadingLocked = true;

                LogUtils.logDebug("adtype MPCodeManager doListener:" + doListener.hashCode() + ";TAG:" + doListener.priority);

                // Forwards to the wrapper and then clears the lock, so the lock is released even
                // when the wrapper drops the result as a repeat.
                MultiPriceListener listener = new MultiPriceListener() {

                    @Override
                    public Context getContext() {
                        // The context comes from the caller's listener.
                        return loadListener.getContext();
                    }

                    @Override
                    public void onAdResult(boolean fromCountDown) {
                        LogUtils.logDebug("adtype onLoadFail isLoadingLocked = false  fromCountDown: " + fromCountDown);
                        doListener.onAdResult(fromCountDown);
                        isLoadingLocked = false;
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> result) {
                        LogUtils.logDebug("adtype MPCodeManager onLoaded 0");
                        doListener.onAdsLoaded(result);
                        isLoadingLocked = false;
                        LogUtils.logDebug("adtype onLoaded isLoadingLocked = false");
                    }
                };

                LogUtils.logDebug("adtype 触发层级下载");
                tierCache.loadAd(false, listener);
            }
        }
    }

    /**
     * Calls loadAd with true and forwards to whatever currentLoadListener is when the callback
     * fires, not when preload was called.
     */
    public void preload(final Context context) {
        LogUtils.logDebug("adtype 触发预加载 " + tag);
        initTierCache();
        tierCache.loadAd(true, new MultiPriceListener() {

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> currentCache) {
                LogUtils.logDebug("adtype MPCodeManager preloadAd onLoaded");
                isLoadingLocked = false;
                if (currentLoadListener != null) {
                    currentLoadListener.onAdsLoaded(currentCache);
                } else {
                    LogUtils.logDebug("adtype MPCodeManager preloadAd currentLoadListener == null " + tag);
                }
            }

            @Override
            public void onAdResult(boolean fromCountDown) {
                LogUtils.logDebug("adtype MPCodeManager preloadAd onLoadFail " + tag);
                isLoadingLocked = false;
                // Outcomes flagged fromCountDown are not passed on, so the listener only hears of
                // preload failures reported with false.
                if (currentLoadListener != null && !fromCountDown) {
                    LogUtils.logDebug("adtype MPCodeManager preloadAd 回调 onLoadFail " + tag);
                    currentLoadListener.onAdResult(fromCountDown);
                }
            }
        });
    }
}
