package com.ads.callback;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.dsp.MultiPriceListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.utils.multipricead.BannerAdRequest;

/**
 * One implementation per ad network, with ads addressed by positionCode. Load calls report through
 * MultiPriceListener and show calls through AdCallback.
 */
public interface AdAdapter {
    void loadBannerAd(Context context, BannerAdRequest request);

    void showItemInContainer(Context context, String positionCode, MPAdItem item, View view, FrameLayout frameLayout, AdCallback cb);

    void destroyAdView(View view);

    /**
     * The numeric platform id this adapter reports; each implementation returns its own constant.
     */
    int getPlatformType();
    void releaseAd(String adId);
    void pauseAd(AppCompatActivity activity, String positionCode);
    void resumeAd(AppCompatActivity activity, String positionCode);
    void loadInterstitialAd(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void loadInterstitialVideoAd(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void loadNativeAd(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void loadSplashAd(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void loadFullScreenAd(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void loadAds(Context context, AdConfigDspItem config, String positionCode, int adIndex, MultiPriceListener listener);
    void preloadAds(Context context, AdConfigDspItem config, String positionCode, int cacheSize);
    void loadRewardedAd(AppCompatActivity activity, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    /**
     * showRewardedAd takes item before positionCode, unlike the other show methods, so check
     * argument order when calling.
     */
    void showInterstitialVideoAd(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb);
    void showRewardedAd(BaseActivity activity, MPAdItem item, String positionCode, AdCallback cb);

    void bindNativeAd(Context context, MPAdItem item, String positionCode, BaseViewHolder holder);

    void showInContainer(Context context, String positionCode, FrameLayout frameLayout, AdCallback cb);

    void showInContainerWithView(Context context, String positionCode, View view, FrameLayout frameLayout, AdCallback cb);

    void showInterstitialAd(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb);
    void showSplashAd(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb);
    void showFullScreenAd(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb);

    void showAd(BaseActivity activity, String positionCode, AdCallback cb);
}
