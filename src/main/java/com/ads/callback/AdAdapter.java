/*
 * Defines the operations every ad network adapter offers: preloading, loading, showing and
 * releasing ads for an app position code. Load and preload calls report asynchronously through a
 * MultiPriceListener. Show calls take an MPAdItem that a load produced, or only a position code,
 * and report through an AdCallback. Items built by AdColonyAdapter carry that adapter as their
 * channel manager, so whoever holds an item can get back to the adapter that loaded it.
 */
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

public interface AdAdapter {
    void loadBanner(Context context, BannerAdRequest request);

    void showNativeAd(Context context, String positionCode, MPAdItem item, View view, FrameLayout frameLayout, AdCallback cb);

    void releaseView(View view);

    /**
     * A fixed number for each adapter class; AdColonyAdapter returns 6.
     */
    int getPlatformId();
    void removeAd(String adId);
    void destroyAd(AppCompatActivity activity, String positionCode);
    void initAd(AppCompatActivity activity, String positionCode);
    void preloadAd(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void preloadRewarded(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void preloadNative(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void preloadSplash(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void preloadInterstitial(Context context, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void loadAdWithPriority(Context context, AdConfigDspItem config, String positionCode, int adIndex, MultiPriceListener listener);
    void loadAd(Context context, AdConfigDspItem config, String positionCode, int cacheSize);
    /**
     * In AdColonyAdapter, a fill calls onAdsLoaded with a map holding one new MPAdItem, and a
     * no-fill calls onAdResult(false); either may come after this method has returned.
     */
    void loadRewardedAd(AppCompatActivity activity, AdConfigDspItem config, String positionCode, MultiPriceListener listener);
    void showVideo(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb);
    /**
     * Note the parameter order: the item comes before positionCode here, unlike showVideo and the
     * other show methods.
     */
    void showRewardedAd(BaseActivity activity, MPAdItem item, String positionCode, AdCallback cb);

    void bindViewHolder(Context context, MPAdItem item, String positionCode, BaseViewHolder holder);

    void showBannerAd(Context context, String positionCode, FrameLayout frameLayout, AdCallback cb);

    void showAdInView(Context context, String positionCode, View view, FrameLayout frameLayout, AdCallback cb);

    void showInterstitial(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb);
    void showSplash(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb);
    void showPopup(BaseActivity activity, String positionCode, MPAdItem item, AdCallback cb);

    void showFullscreenAd(BaseActivity activity, String positionCode, AdCallback cb);
}
