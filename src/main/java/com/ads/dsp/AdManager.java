/*
 * Keeps process-wide ad state and helpers for ad positions. A singleton holds a content cache
 * keyed by position code and a set of Mintegral media views. Static methods check position codes
 * against fixed arrays, pick a DSP by weighted random draw, and map a type number to a platform
 * adapter. pickWeightedDsp stamps a type number with setAdType_pri and getPlatformManager switches
 * on the same numbers, so the two tables must change together. removeUsedAds prunes MPAdItem maps
 * in place, and AdTierLoader calls it before reading its caches.
 */
package com.ads.dsp;

import android.os.Build;
import android.view.View;

import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.LogUtils;
import com.ads.callback.AdAdapter;
import com.ads.callback.AdColonyAdapter;
import com.ads.callback.InMobiAdProvider;
import com.ads.callback.TapjoyAdManager;
import com.ads.callback.VungleChannel;
import com.inmobi.ads.InMobiBanner;
import com.dorvezo.in.model.ad.AdContentForRelease;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.utils.ad.MintegralAdManager;
import com.mintegral.msdk.nativex.view.MTGMediaView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位管理
 */

public class AdManager {
    /**
     * Read by isRewardVideoPosition through arrayContains, which matches codes exactly and
     * case-sensitively; the arrays below are read the same way by their matching is...Position
     * methods.
     */
    public static String[] rewardVideoPositions = {
            "AD_POSITION_TURNTABLE_MORE_PROFIT",
            "AD_POSITION_GAME_EXCITATION_VIDEO",
            "AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO",
            "AD_POSITION_TASK_REWARD_MORE_PROFIT",
            "AD_POSITION_EXCHANGE_VIDEO",
            "AD_POSITION_TASK_CORE_VIDEO",
            "AD_POSITION_TIME_SCOPE_REWARD_VIDEO",
            "AD_POSITION_CONTENT_REWARD_VIDEO",
            "AD_POSITION_H5_GAME_REWARD_VIDEO",
            "AD_POSITION_WHEEL_REWARD_VIDEO",
            "AD_POSITION_SELF_DEVELOPED_GAME_REWARD_VIDEO"
    };

    public static String[] interstitialBannerPositions = {
            "AD_POSITION_TURNTABLE_BANNER",
            "AD_POSITION_SINGLE_INTERSTITIAL",
            "AD_POSITION_WHEEL_INTERSTITIAL_BANNER"
    };
    public static String[] wheelInterstitialVideoPositions = {
            "AD_POSITION_WHEEL_INTERSTITIAL_VIDEO"
    };

    public static String[] integralWallPositions = {
            "AD_POSITION_COMMON_INTEGRAL_WALL"
    };


    public static String[] openScreenPositions = {
            "AD_POSITION_OPEN_SCREEN"
    };

    public static String[] recommendationWallPositions = {
            "AD_POSITION_COMMON_RECOMMENDATION_WALL"
    };

    public static String[] exchangeBottomBannerPositions = {
            "AD_POSITION_EXCHANGE_BOTTOM_BANNER"
    };

    /**
     * Declared volatile so that a thread which sees a non-null instance also sees it fully built,
     * which the double-checked locking in getInstance relies on.
     */
    public static volatile AdManager instance = null;

    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two threads racing on first use from both building one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Views added with addMediaView stay here until destroyAllMediaViews destroys them and empties
     * the set.
     */
    public Set<MTGMediaView> mediaViews = new HashSet<>();

    /**
     * Holds one content object per position code; cacheAd and releaseAd call release() on an entry
     * before dropping it.
     */
    public ConcurrentHashMap<String, AdContentForRelease> contentCache = new ConcurrentHashMap<>();

    /**
     * A second store for the same code releases the first object before overwriting it, so the
     * earlier content is not dropped unreleased.
     */
    public void cacheAd(String positionCode, AdContentForRelease adContent) {
        if (contentCache.get(positionCode) != null) {
            contentCache.get(positionCode).release();
            contentCache.remove(positionCode);
        }
        contentCache.put(positionCode, adContent);
    }

    /**
     * Does nothing when no content is cached for the code.
     */
    public void releaseAd(String positionCode) {
        if (contentCache.get(positionCode) != null) {
            contentCache.get(positionCode).release();
            contentCache.remove(positionCode);
        }
    }

    public void addMediaView(MTGMediaView mediaView) {
        if (mediaViews != null) {
            mediaViews.add(mediaView);
        }
    }

    /**
     * Calls destory() on every non-null view and then empties the set, so a second call returns at
     * the size check.
     */
    public void destroyAllMediaViews() {
        if (mediaViews == null || mediaViews.size() <= 0) {
            return;
        }
        for (MTGMediaView mediaView : mediaViews) {
            if (mediaView != null) {
                mediaView.destory();
            }
        }
        mediaViews.clear();
    }

    /**
     * Roulette-wheel draw: each item's share is its probability divided by the list total, and
     * shares are stacked upward from 0. The first band whose upper edge passes the random number
     * in [0,1) wins. Example: probabilities 30 and 70 give a total of 100; with random 0.5, band
     * one ends at 0.3, below 0.5, and band two ends at 1.0, so the second item is chosen. An empty
     * list, a winner with an empty or unrecognised dspCode, or no band hit returns
     * createEmptyDspItem().
     */
    public static AdConfigDspItem pickWeightedDsp(List<AdConfigDspItem> dspList) {
        if (dspList.isEmpty()) {
            return createEmptyDspItem();
        }
        // 生成随机数
        double random = Math.random();
        double min = 0, total = sumProbability(dspList);
        // With a zero total every share is 0, so no band ever opens and the loop falls through to
        // the empty item.
        if (total == 0) total = 1; // 避免除以零
        for (int i = 0; i < dspList.size(); ++i) {
            AdConfigDspItem item = dspList.get(i);
            double probability = (double) item.getProbability() / (double) total;
            // 中间数判断是否在概率范围内
            if (random > min) {
                // 累加概率覆盖范围
                min += probability;
                if (random < min) {
                    // 在,则选择当前覆盖范围
                    if (!NetInfoUtils.isEmptyOrNull(item.getDspCode())) {
                        // Codes compare case-sensitively, and each recognised code stamps the type
                        // number that getPlatformManager later maps to an adapter.
                        if (item.getDspCode().equals("mintegral")) {
                            item.setAdType_pri(4);
                            LogUtils.logDebug("adtype multiprice 选中 mintegral 平台");
                            return item;
                        } else if (item.getDspCode().equals("FB")) {
                            item.setAdType_pri(2);
                            return item;
                        } else if (item.getDspCode().equals("Tapjoy")) {
                            item.setAdType_pri(5);
                            LogUtils.logDebug("adtype multiprice 选中 tapjoy 平台");
                            return item;
                        } else if (item.getDspCode().equals("Vungle")) {
                            item.setAdType_pri(6);
                            LogUtils.logDebug("adtype multiprice 选中 vungle 平台");
                            return item;
                        } else if (item.getDspCode().equals("InMobi")) {
                            item.setAdType_pri(7);
                            LogUtils.logDebug("adtype multiprice 选中 inMobi 平台");
                            return item;
                        } else if (item.getDspCode().equals("ADColony")) {
                            item.setAdType_pri(8);
                            LogUtils.logDebug("adtype multiprice 选中 adcolony 平台");
                            return item;
                        }
                    }
                    // A hit on an item without a recognised code ends the search here; later items
                    // are not tried.
                    return createEmptyDspItem();
                }
            }
        }
        return createEmptyDspItem();
    }


    /**
     * Adds the raw values as a float. pickWeightedDsp only divides by this sum, so the
     * probabilities need not add up to 1 or 100.
     */
    public static float sumProbability(List<AdConfigDspItem> dspList) {
        float total = 0f;
        for (AdConfigDspItem item : dspList) {
            total += item.getProbability();
        }
        return total;
    }

    /**
     * Both branches give the same answer. The stream path runs only on API level N and above;
     * older releases use the list path.
     */
    public static boolean arrayContains(String[] array, String item) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long count = Arrays.stream(array).filter(it -> it.equals(item)).count();
            return count > 0;
        } else {
            return Arrays.asList(array).contains(item);
        }
    }

    public static boolean isExchangeBottomBannerPosition(String positionCode) {
        return arrayContains(exchangeBottomBannerPositions, positionCode);
    }

    public static boolean isRecommendationWallPosition(String positionCode) {
        return arrayContains(recommendationWallPositions, positionCode);
    }

    public static boolean isIntegralWallPosition(String positionCode) {
        return arrayContains(integralWallPositions, positionCode);
    }

    public static boolean isInterstitialBannerPosition(String positionCode) {
        return arrayContains(interstitialBannerPositions, positionCode);
    }

    public static boolean isWheelInterstitialVideoPosition(String positionCode) {
        return arrayContains(wheelInterstitialVideoPositions, positionCode);
    }

    public static boolean isRewardVideoPosition(String positionCode) {
        return arrayContains(rewardVideoPositions, positionCode);
    }

    public static boolean isOpenScreenPosition(String positionCode) {
        return arrayContains(openScreenPositions, positionCode);
    }

    /**
     * Only InMobi banners are destroyed here. Any other view, or null, fails the instanceof test
     * and is left alone.
     */
    public static void destroyBanner(View adView) {
        if (adView instanceof InMobiBanner) {
            InMobiBanner inMobiBanner = (InMobiBanner) adView;
            inMobiBanner.destroy();
        }
    }

    /**
     * Reverses the numbers that pickWeightedDsp assigns: 4 Mintegral, 5 Tapjoy, 6 Vungle, 7
     * InMobi, 8 AdColony. Type 0, which createEmptyDspItem sets, also resolves to Mintegral. Any
     * other number, including 2, returns null, so callers must handle a missing adapter.
     */
    public static AdAdapter getPlatformManager(int adType) {
        switch (adType) {
            case 7:
                return InMobiAdProvider.getInstance();
            case 5:
                return TapjoyAdManager.getInstance();
            case 6:
                return VungleChannel.getInstance();
            case 0:
            case 4:
                return MintegralAdManager.getInstance();
            case 8:
                return AdColonyAdapter.getInstance();
            default:
                return null;
        }
    }

    /**
     * Means no DSP was chosen: a fresh item whose only field set here is type 0.
     */
    public static AdConfigDspItem createEmptyDspItem() {
        AdConfigDspItem item = new AdConfigDspItem();
        item.setAdType_pri(0);
        return item;
    }

    /**
     * Removes entries through the entry iterator while walking it, so they are dropped from the
     * given map itself. Null or empty maps are skipped without logging.
     */
    public static void removeUsedAds(ConcurrentHashMap<String, MPAdItem> adItems) {
        if (adItems != null && adItems.size() > 0) {
            LogUtils.logDebug("adtype 判断是否使用前缓存数目：" + adItems.size());
            Iterator<Map.Entry<String, MPAdItem>> entryIterator = adItems.entrySet().iterator();
            while (entryIterator.hasNext()) {
                if (entryIterator.next().getValue().isUsed()) {
                    entryIterator.remove();
                    LogUtils.logDebug("adtype 广告已使用，移除");
                }
            }
            LogUtils.logDebug("adtype 判断是否使用后缓存数目：" + adItems.size());
        }
    }
}
