/*
 * Maps ad positions to tier loaders built from the multi-price config, then shows the ad items
 * those loaders return. A position name is first collapsed by normalizePosition into a shared
 * code. ensureManager then creates an AdTierLoader for that code, once, from the list cached under
 * "AD_CONFIG_MULTIPRICE_LIST". So loadMultiPriceConfig or applyFacebookPlaceholders must fill that
 * cache before showAd or loadAd can find a loader. directShowAd sends a fetched MPAdItem to the
 * matching show method of its channel adapter, chosen by the kind of position. init starts the
 * Tapjoy, Vungle and InMobi SDKs, and the listener fields are state shared by all callers of the
 * singleton.
 */
package com.ads.dsp;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.bidding.BidingAdManager;
import com.ads.bridge.AdColonyBridge;
import com.ads.callback.AdAdapter;
import com.ads.callback.AdCallback;
import com.ads.callback.VungleChannel;
import com.ads.callback.ViewAdCallback;
import com.bb.aa.http.JsonUtils;
import com.bb.aa.common.CacheManager;
import com.bb.aa.config.ConfigStore;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.SharedPrefsUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.inmobi.sdk.InMobiSdk;
import com.dorvezo.in.model.HomeFeedsVideoAdItem;
import com.dorvezo.in.model.HomeVideoFacebookAdItem;
import com.dorvezo.in.model.HomeVideoMintegralAdItem;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.ad.MPTierItem;
import com.dorvezo.in.model.ad.MPVirtualCodeItem;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.utils.multipricead.BannerAdRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多价广告管理器
 */
public class MultiPriceAdManager {

    // The core data: stores the virtual ad code to AdTierLoader mapping
    public LinkedHashMap<String, AdTierLoader> managersByCode = new LinkedHashMap<>();

    // Extra key-value parameters stored by putExtra
    public HashMap<String, String> extras = new HashMap<>();

    public ArrayList<MPVirtualCodeItem> virtualCodes = new ArrayList<>();

    // Pending ad position
    public String pendingPosition;

    // Secondary listener for ad state callbacks
    public AdStateListener secondaryListener;

    // Primary listener for ad state changes
    public AdStateListener listener;

    /**
     * The checks run in order and the first match wins, so the three exempt reward positions must
     * be tested before isRewardVideoPosition, or they would collapse to the content reward code.
     * For example, "AD_POSITION_WHEEL_REWARD_VIDEO" returns itself, while a name no check matches
     * returns "AD_POSITION_CONTENT_NATIVE". name must not be null, because equals is called on it
     * first.
     */
    private String normalizePosition(String name) {
        if (name.equals("AD_POSITION_WHEEL_REWARD_VIDEO") || name.equals("AD_POSITION_H5_GAME_REWARD_VIDEO") || name.equals("AD_POSITION_SELF_DEVELOPED_GAME_REWARD_VIDEO")) {
            return name;
        }
        if (AdManager.isRewardVideoPosition(name)) {
            return "AD_POSITION_CONTENT_REWARD_VIDEO";
        }
        if (AdManager.isInterstitialBannerPosition(name)) {
            return "AD_POSITION_SINGLE_INTERSTITIAL";
        }
        if (AdManager.isIntegralWallPosition(name)) {
            return "AD_POSITION_COMMON_INTEGRAL_WALL";
        }
        if (AdManager.isRecommendationWallPosition(name)) {
            return "AD_POSITION_COMMON_RECOMMENDATION_WALL";
        }
        if (name.equals("AD_POSITION_WHEEL_NATIVE") || name.equals("AD_POSITION_H5_GAME_NATIVE")) {
            return name;
        }
        return "AD_POSITION_CONTENT_NATIVE";
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile MultiPriceAdManager instance;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static MultiPriceAdManager getInstance() {
        if (instance == null) {
            synchronized (MultiPriceAdManager.class) {
                if (instance == null) {
                    instance = new MultiPriceAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looks in the cached list first, then in the config string from ConfigStore, then in
     * SharedPrefs. It returns the first item whose code matches and whose tier list is non-empty.
     * Unlike ensureManager, a matching code with an empty tier list is skipped and the search goes
     * on.
     */
    private MPVirtualCodeItem findVirtualCodeItem(String virtualCode) {
        ArrayList<MPVirtualCodeItem> list = (ArrayList) CacheManager.getInstance().get("AD_CONFIG_MULTIPRICE_LIST");
        if (list == null) {
            String string = ConfigStore.getInstance().getString("AD_CONFIG_MULTIPRICE", "");
            if (NetInfoUtils.isEmptyOrNull(string)) {
                // The prefs value is copied back into ConfigStore even when it is empty.
                string = (String) SharedPrefsUtil.get(App.getInstance(), "AD_CONFIG_MULTIPRICE", "");
                ConfigStore.getInstance().putString("AD_CONFIG_MULTIPRICE", string);
            }
            if (!NetInfoUtils.isEmptyOrNull(string)) {
                list = JsonUtils.parseList(string, MPVirtualCodeItem.class);
                // The cache is filled only when a non-empty string was found, so with no config
                // each call reads both stores again.
                CacheManager.getInstance().put("AD_CONFIG_MULTIPRICE_LIST", list);
            }
        }
        if (list != null && list.size() > 0) {
            for (MPVirtualCodeItem item : list) {
                // Calling equals on virtualCode lets items with a null code simply fail the match.
                if (virtualCode.equals(item.getCode()) && item.getTier() != null && item.getTier().size() > 0) {
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * Worth 1,048,576 bytes, so 20L * ONE_MEGABYTE is 20,971,520 bytes.
     */
    public static final long ONE_MEGABYTE = 1024L * 1024;

    /**
     * Nothing shown removes entries from managersByCode, so a loader built here lasts as long as
     * the singleton. A later config reload does not rebuild it.
     */
    private void ensureManager(Context context, String virtualCode) {
        if (managersByCode.get(virtualCode) != null) {
            return;
        }

        // Reads only the cache and never the stored config strings, so an empty cache leaves no
        // loader for the code.
        ArrayList<MPVirtualCodeItem> virtualCodes = (ArrayList) CacheManager.getInstance().get("AD_CONFIG_MULTIPRICE_LIST");
        if (virtualCodes != null && virtualCodes.size() > 0) {
            for (MPVirtualCodeItem vc : virtualCodes) {
                if (NetInfoUtils.isEmptyOrNull(vc.getCode())) {
                    continue;
                }

                // only the first item with a matching code is considered
                if (vc.getCode().equals(virtualCode)) {
                    if (vc.getTier() != null && vc.getTier().size() > 0) {
                        AdTierLoader manager = new AdTierLoader();
                        manager.setTag(virtualCode);
                        manager.setVirtualCodeItem(vc);

                        managersByCode.put(virtualCode, manager);
                    }
                    // The search stops at the first matching code even when its tier list is
                    // empty, which leaves that code with no loader.
                    break;
                }
            }
        }
    }

    /**
     * The consent object is sent with gdpr_consent_available set to true. The async init callback
     * sets AppConfig.isProduction to true on success and to false on error.
     */
    private void initInMobi(Context context) {
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        JSONObject consentObject = new JSONObject();
        try {
            // Provide correct consent value to sdk which is obtained by User
            consentObject.put("gdpr_consent_available", true);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        InMobiSdk.init(context, "YOUR_INMOBI_ACCOUNT_ID", consentObject, error -> {
            if (error == null) {
                AppConfig.isProduction = true;
                LogUtils.logDebug("adtype InMobi SDK Initialization Success");
            } else {
                AppConfig.isProduction = false;
                LogUtils.logDebug("adtype InMobi SDK Initialization failed: " + error.getMessage());
            }
        });

    }

    /**
     * Only the Tapjoy result reaches callback. Vungle and InMobi start without being awaited, so
     * onComplete can fire before they finish.
     */
    public void init(AppCompatActivity context, CompletionCallback callback){
        initTapjoy(context, callback);
        initVungle();
        initInMobi(context);
    }

    /**
     * 初始化 Tapjoy SDK
     */
    private void initTapjoy(Context context, CompletionCallback callback){
        // Logging is turned off, and a user id is added only when UserPrefs holds a non-empty one.
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
        if(!NetInfoUtils.isEmptyOrNull(UserPrefs.getUserId())){
            connectFlags.put("TJC_OPTION_USER_ID", UserPrefs.getUserId());
        }
        // Both outcomes call onComplete, so a caller cannot tell a Tapjoy failure from a success.
        Tapjoy.connect(context, AppConfig.signingKey, connectFlags,
                new TJConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        // handle success
                        LogUtils.logDebug("adtype tapjoy onConnectSuccess");
                        if(callback != null){
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onConnectFailure() {
                        // handle failure
                        LogUtils.logDebug("adtype tapjoy onConnectFailure");
                        if(callback != null){
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * 判断当前系统版本是否符合Tapjoy服务端配置
     */
    public boolean isTapjoySupported(){
        boolean isSupported = true;
        // With no config item, or an empty value, the method returns true.
        CommonConfigItem commonConfigItem = UserPrefs.findCommonConfigItem(App.getInstance(), "DICT_AD_TAPJOY_ANDROID_MINIMUM_VERSION");
        if(commonConfigItem != null){
            // 服务端配置的最低系统版本
            String value = commonConfigItem.getValue();
            if(!NetInfoUtils.isEmptyOrNull(value)){
                // The check passes when SDK_INT is at least the configured value. For example, a
                // minimum of "21" on SDK 30 gives a diff of 9, which returns true.
                int minimumVersion = Integer.parseInt(value);
                int diff = Build.VERSION.SDK_INT - minimumVersion;
                return diff >= 0;
            }
        }

        return isSupported;
    }

    /**
     * 初始化 Vungle SDK
     */
    private void initVungle(){
        // 判断当前版本是否符合要求
        boolean isSupported = isVungleSupported();
        // Returns before any SDK call when the OS level is below the configured minimum.
        if(!isSupported){
            LogUtils.logDebug("adtype vungle 当前系统版本不符合服务端配置 不进行初始化");
            return;
        }
        // Guards against a second init when init is called again.
        if(Vungle.isInitialized()){
            return;
        }

        // The SDK needs 20 MB free both to init and to show an ad, and its cache is capped at 50
        // MB.
        VungleSettings settings = new VungleSettings.Builder()
                .setMinimumSpaceForAd(20L * ONE_MEGABYTE)
                .setMinimumSpaceForInit(20L * ONE_MEGABYTE)
                .setMaximumStorageForCleverCache(50L * ONE_MEGABYTE)
                .build();
        Vungle.init("YOUR_VUNGLE_APP_ID", App.getInstance(), new InitCallback() {
            @Override
            public void onSuccess() {
                // The Vungle channel is set up only after this success callback, so on error it is
                // never initialised here.
                LogUtils.logDebug("adtype vungle init onSuccess");
                // init手动执行
                VungleChannel.getInstance().init();
            }

            @Override
            public void onError(VungleException exception) {
                LogUtils.logDebug("adtype vungle init onError: " + exception.getLocalizedMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                // Callback to notify when an ad becomes available for the auto-cached placement
                // NOTE: This callback works only for the auto-cached placements
            }
        }, settings);
    }

    /**
     * 判断当前系统版本是否符合 Vungle 服务端配置
     */
    public boolean isVungleSupported(){
        boolean isSupported = true;
        // Same rule as isTapjoySupported, read from the Vungle config key.
        CommonConfigItem commonConfigItem = UserPrefs.findCommonConfigItem(App.getInstance(), "DICT_AD_VUNGLE_ANDROID_MINIMUM_VERSION");
        if(commonConfigItem != null){
            // 服务端配置的最低系统版本
            String value = commonConfigItem.getValue();
            if(!NetInfoUtils.isEmptyOrNull(value)){
                // For example, a value of "26" on SDK 24 gives a diff of -2, so Vungle init is
                // skipped.
                int minimumVersion = Integer.parseInt(value);
                int diff = Build.VERSION.SDK_INT - minimumVersion;
                return diff >= 0;
            }
        }

        return isSupported;
    }

    /**
     * Stores an extra parameter.
     * @param key The parameter key
     * @param value The parameter value
     */
    public void putExtra(String key, String value) {
        // A repeated key overwrites the earlier value.
        extras.put(key, value);
    }

    /**
     * Retrieves a previously stored extra parameter.
     * @param key The parameter key to lookup
     * @return The parameter value, or null if not found
     */
    public String getExtra(String key) {
        return extras.get(key);
    }

    /**
     * After state 1 or 2 is delivered the listener is cleared, so it receives at most one of those
     * states and nothing after it. Other states keep it registered. secondaryListener is never
     * notified here.
     */
    public void notifyListener(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
            if (state == 1 || state == 2) {
                listener = null;
            }
        }
    }

    /**
     * Does nothing for an empty code or when AdColonyBridge has no current object. Otherwise it
     * replaces the current object with a copy carrying the new code.
     */
    public void updateCurrentCode(String code) {
        if (NetInfoUtils.isEmptyOrNull(code)) {
            return;
        }
        if (AdColonyBridge.getCurrent() != null) {
            AdColonyBridge.setCurrent(AdColonyBridge.getCurrent().copyWithCode(code));
        }
    }

    /**
     * Normalizes the name and reports the analytics event.
     */
    public void showAd(Context context, String name, MultiPriceListener listener){
        showAdWithFlag(context, name, false, listener);
    }

    /**
     * alreadyMatched set to true skips normalizePosition, for callers that already hold a code.
     */
    public void showAdWithFlag(Context context, String name, boolean alreadyMatched, MultiPriceListener listener){
        showAdFull(context, name, alreadyMatched, true, listener);
    }

    /**
     * The steps are: normalize unless alreadyMatched, report event 10100 if asked, build the
     * loader if needed, then hand the listener to it.
     */
    public void showAdFull(Context context, String name, boolean alreadyMatched, boolean reportEvent, MultiPriceListener listener){
        LogUtils.logDebug("adtype MultiPriceAdManager showAd " + name);

        if(!alreadyMatched){
            name = normalizePosition(name);
        }

        if(reportEvent){
            // The name after normalization is copied into a final variable so the lambda can
            // capture it, which means the event records the shared code rather than the raw
            // position.
            final String adPosition = name;
            AnalyticsHelper.logEventWithBlock(10100, bundle -> {
                bundle.putString("code", adPosition);
            });
        }

        ensureManager(context, name);

        AdTierLoader manager = managersByCode.get(name);
        // With no config for the code, the listener hears onAdResult(false) at once, not after any
        // countdown.
        if(manager == null){
            LogUtils.logDebug("adtype MultiPriceAdManager 1");

            if(listener != null){
                listener.onAdResult(false);
            }
            return;
        }

        // A null listener means no load starts, so the call only builds the loader.
        if(listener != null){
            LogUtils.logDebug("adtype MultiPriceAdManager 2");
            manager.load(listener);
        }
    }

    /**
     * Preloads without a listener, and does nothing when no config exists for the normalized code.
     */
    public void loadAd(Context context, String name) {
        name = normalizePosition(name);

        ensureManager(context, name);

        AdTierLoader manager = managersByCode.get(name);
        if (manager != null) {
            manager.preload(context);
        }
    }

    /**
     * Unlike loadAd, no loader is created here, so the call works only after the code was already
     * shown or loaded.
     */
    public void releaseAd(Context context, String name) {
        name = normalizePosition(name);
        AdTierLoader manager = managersByCode.get(name);
        if (manager != null) {
            manager.loadFromCacheOrPreload(context);
        }
    }

    /**
     * Releases the content cached under a tagForRelease; goes to AdManager and does not touch the tier loaders held here.
     */
    public void resetAd(String name) {
        AdManager.getInstance().releaseAd(name);
    }

    /**
     * Requests a banner for the given virtual code; reports an error when no matching config exists.
     */
    public void requestBanner(Context context, String name,final ViewAdCallback callback) {
        // The name is used as given, without normalizePosition. findVirtualCodeItem can load the
        // config itself, so banners work even when the cached list was never filled.
        MPVirtualCodeItem item = findVirtualCodeItem(name);
        if(item == null){
            callback.onError();
            return;
        }

        BannerAdRequest bannerAdRequest = new BannerAdRequest(context, name, item, callback);
        bannerAdRequest.load();
    }

    /**
     * Never creates a loader, so it returns false until showAd or loadAd has run for the code.
     */
    public boolean isReady(String name) {
        name = normalizePosition(name);
        AdTierLoader manager = managersByCode.get(name);
        if (manager == null) {
            return false;
        }
        return manager.hasCachedAds();
    }

    /**
     * The name is not normalized, so callers must pass the shared code. index is passed straight
     * to hasTierCache.
     */
    public boolean canShow(String name, int index){
        AdTierLoader manager = managersByCode.get(name);
        if (manager == null) {
            return false;
        }

        return manager.hasTierCache(index);
    }

    /**
     * Same lookup as canShow, but the answer comes from hasOtherTierCache for the given index.
     */
    public boolean isAvailableAt(String name, int index){
        AdTierLoader manager = managersByCode.get(name);
        if (manager == null) {
            return false;
        }

        return manager.hasOtherTierCache(index);
    }

    public MPAdItem getAdItem(Context context, String name) {
        boolean normalized = false;
        return resolveAdItem(context, name, normalized);
    }

    /**
     * Returns null when no loader exists for the resolved code. Otherwise it returns whatever
     * pollCachedAd gives back.
     */
    public MPAdItem resolveAdItem(Context context, String name, boolean skipNormalize) {
        String resolvedName = skipNormalize ? name : normalizePosition(name);

        AdTierLoader manager = managersByCode.get(resolvedName);
        if (manager == null) {
            return null;
        }

        MPAdItem item = manager.pollCachedAd(context);

        return item;
    }

    public AdTierLoader getManager(String code) {
        return managersByCode.get(code);
    }

    /**
     * The null holder matters only on the home video list native branch of directShowAd.
     */
    public void showAdWithoutHolder(Context context, String reqPos, FrameLayout adContainer, MPAdItem adItem, AdCallback listener) {
        directShowAd(context, reqPos, adContainer, adItem, null, listener);
    }

    /**
     * Every branch except native casts context to BaseActivity, so a caller must pass one for
     * those positions. A null adItem, or an item with no channel adapter, reports listener.onError
     * when a listener is set.
     */
    public void directShowAd(Context context, String reqPos, FrameLayout adContainer, MPAdItem adItem, BaseViewHolder holder, AdCallback listener) {
        LogUtils.logDebug("adtype directShowAd " + reqPos);
        if(adItem == null){
            LogUtils.logDebug("adtype directShowAd " + reqPos + " adItem == null");
            if(listener != null){
                LogUtils.logDebug("adtype directShowAd " + reqPos + " listener.onError");
                listener.onError();
            }
            else{
                LogUtils.logDebug("adtype directShowAd " + reqPos + " listener == null");
            }
            return;
        }

        // The position checks are tested in order and the first match picks the show method, so a
        // name that fits several checks takes the earliest one.
        if(AdManager.isRewardVideoPosition(reqPos)){
            LogUtils.logDebug("adtype directShowAd "+ reqPos +" rewardad");

            // Reward and integral wall ads get the normalized code while the other branches pass
            // reqPos raw. For example, a wheel reward position keeps its own name, while other
            // reward positions become the content reward code.
            String position = normalizePosition(reqPos);
            AdAdapter mAdManager = adItem.getChannelManager();
            if(mAdManager != null){
                mAdManager.showRewardedAd((BaseActivity) context, adItem, position, listener);
            }
            else{
                LogUtils.logDebug("adtype rewardad adChannelManager == null");
                if(listener != null){
                    listener.onError();;
                }
            }
        }
        else if(AdManager.isIntegralWallPosition(reqPos)){
            LogUtils.logDebug("adtype directShowAd "+ reqPos +" IntegralWall");

            String position = normalizePosition(reqPos);
            AdAdapter mAdManager = adItem.getChannelManager();
            if(mAdManager != null){
                mAdManager.showFullscreenAd((BaseActivity) context, position, listener);
            }
            else{
                LogUtils.logDebug("adtype IntegralWall adChannelManager == null");
                if(listener != null){
                    listener.onError();;
                }
            }
        }
        else if(AdManager.isInterstitialBannerPosition(reqPos)){
            LogUtils.logDebug("adtype directShowAd "+ reqPos +" Interstitial");

            AdAdapter mAdManager = adItem.getChannelManager();
            if(mAdManager != null){
                mAdManager.showInterstitial((BaseActivity) context, reqPos, adItem, listener);
            }
            else{
                LogUtils.logDebug("adtype Interstitial adChannelManager == null");
                if(listener != null){
                    listener.onError();;
                }
            }
        }
        else if(AdManager.isWheelInterstitialVideoPosition(reqPos)){
            LogUtils.logDebug("adtype directShowAd "+ reqPos +" InterstitialVideo");

            AdAdapter mAdManager = adItem.getChannelManager();
            if(mAdManager != null){
                mAdManager.showVideo((BaseActivity) context, reqPos, adItem, listener);
            }
            else{
                LogUtils.logDebug("adtype InterstitialVideo adChannelManager == null");
                if(listener != null){
                    listener.onError();;
                }
            }
        }
        else if(AdManager.isOpenScreenPosition(reqPos)){
            LogUtils.logDebug("adtype directShowAd "+ reqPos +" splash");

            AdAdapter mAdManager = adItem.getChannelManager();
            if(mAdManager != null){
                mAdManager.showSplash((BaseActivity) context, reqPos, adItem, listener);
            }
            else{
                LogUtils.logDebug("adtype splash adChannelManager == null");
                if(listener != null){
                    listener.onError();;
                }
            }
        }
        else if(AdManager.isRecommendationWallPosition(reqPos)){
            LogUtils.logDebug("adtype directShowAd "+ reqPos +" appwall");

            AdAdapter mAdManager = adItem.getChannelManager();
            if(mAdManager != null){
                mAdManager.showPopup((BaseActivity) context, reqPos, adItem, listener);
            }
            else{
                LogUtils.logDebug("adtype appwall adChannelManager == null");
                if(listener != null){
                    listener.onError();;
                }
            }
        }
        else{
            LogUtils.logDebug("adtype directShowAd "+ reqPos +" native");

            // Native ads take their adapter from AdManager.getPlatformManager by item type, not
            // from the item's own channel adapter.
            AdAdapter mAdManager = AdManager.getPlatformManager(adItem.getType());
            if(mAdManager != null){
                // This position is bound into the holder and no listener is passed, so the
                // listener gets no callback on this path.
                if(reqPos.equals("AD_POSITION_HOME_VIDEO_LIST_NATIVE")){
                    mAdManager.bindViewHolder(context, adItem, "AD_POSITION_HOME_VIDEO_LIST_NATIVE", holder);
                }
                else{
                    mAdManager.showNativeAd(context, reqPos, adItem, null, adContainer, listener);
                }
            }
            else{
                LogUtils.logDebug("adtype native adChannelManager == null");
                if(listener != null){
                    listener.onError();;
                }
            }
        }
    }

    /**
     * Type 4 gives a Mintegral item and type 2 a Facebook item. Any other type returns null.
     */
    public HomeFeedsVideoAdItem createHomeVideoAd(int adType){
        HomeFeedsVideoAdItem adItem = null;
        if(adType == 4){
            adItem = new HomeVideoMintegralAdItem();
        }
        else if(adType == 2){
            adItem = new HomeVideoFacebookAdItem();
        }

        return adItem;
    }

    /**
     * notifyListener clears this after state 1 or 2, so it has to be set again before the next ad.
     */
    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    public AdStateListener getListener() {
        return listener;
    }

    public void setSecondaryListener(AdStateListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public AdStateListener getSecondaryListener() {
        return secondaryListener;
    }

    public void setPendingPosition(String pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public String getPendingPosition() {
        return pendingPosition;
    }

    /**
     * Unlike findVirtualCodeItem, an empty prefs value is not copied into ConfigStore. A non-empty
     * config always replaces the cached list, but loaders already built keep their old item.
     */
    public void loadMultiPriceConfig(Context context) {
        String configJson = ConfigStore.getInstance().getString("AD_CONFIG_MULTIPRICE", "");
        if (NetInfoUtils.isEmptyOrNull(configJson)) {
            configJson = (String) SharedPrefsUtil.get(context, "AD_CONFIG_MULTIPRICE", "");
            if (!NetInfoUtils.isEmptyOrNull(configJson)) {
                ConfigStore.getInstance().putString("AD_CONFIG_MULTIPRICE", configJson);
            }
        }

        if (!NetInfoUtils.isEmptyOrNull(configJson)) {
            ArrayList<MPVirtualCodeItem> virtualCodeItems = JsonUtils.parseList(configJson, MPVirtualCodeItem.class);
            CacheManager.getInstance().put("AD_CONFIG_MULTIPRICE_LIST", virtualCodeItems);
        }
    }

    /**
     * 解析多价配置，并将其中 dspPositionCode 为 facebook 占位值的节点替换为 BidingAdManager 提供的 code
     */
    public void applyFacebookPlaceholders(Context context, ArrayList<String> placementIds) {
        String configJson = ConfigStore.getInstance().getString("AD_CONFIG_MULTIPRICE", "");
        if (NetInfoUtils.isEmptyOrNull(configJson)) {
            configJson = (String) SharedPrefsUtil.get(context, "AD_CONFIG_MULTIPRICE", "");
            if (!NetInfoUtils.isEmptyOrNull(configJson)) {
                ConfigStore.getInstance().putString("AD_CONFIG_MULTIPRICE", configJson);
            }
        }

        if (!NetInfoUtils.isEmptyOrNull(configJson)) {
            ArrayList<MPVirtualCodeItem> list = JsonUtils.parseList(configJson, MPVirtualCodeItem.class);
            // When placementIds is null or empty, the list is cached with its placeholders
            // unchanged.
            if (placementIds != null && placementIds.size() > 0) {
                // The ids are handed to BidingAdManager before the walk, so nextPlacementId draws
                // from this new set.
                BidingAdManager.getInstance().setPlacementIds(placementIds);
                for (MPVirtualCodeItem item : list) {
                    if (item.getTier() != null && item.getTier().size() > 0) {
                        for (MPTierItem item1 : item.getTier()) {
                            if (item1.getDsp() != null && item1.getDsp().size() > 0) {
                                for (AdConfigDspItem item4 : item1.getDsp()) {
                                    if ("facebook_dsp_code_holder".equals(item4.getDspPositionCode())) {
                                        // Placeholders take ids in traversal order: by virtual
                                        // code, then tier, then dsp entry.
                                        item4.setDspPositionCode(BidingAdManager.getInstance().nextPlacementId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Stored even when nothing was replaced.
            CacheManager.getInstance().put("AD_CONFIG_MULTIPRICE_LIST", list);
        }
    }

}
