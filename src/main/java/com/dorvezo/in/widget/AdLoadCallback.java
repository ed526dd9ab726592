/*
 * Receives the multi-price ad manager's results for one ad position on behalf of an AdCustomView.
 * When ads load, it looks up the item for that position and shows it without a holder, chaining an
 * AdShowErrorCallback. onAdResult routes straight to the view's error handling.
 */
package com.dorvezo.in.widget;

import android.content.Context;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.dorvezo.in.model.ad.MPAdItem;

import java.util.concurrent.ConcurrentHashMap;

public class AdLoadCallback implements MultiPriceListener {

    public final AdCustomView adCustomView;
    public final String adPosition;

    public AdLoadCallback(AdCustomView adCustomView, String adPosition) {
        this.adCustomView = adCustomView;
        this.adPosition = adPosition;
    }

    @Override
    public void onAdResult(boolean success) {
        // The success flag is not read; every result goes through the same path.
        adCustomView.doWhenRewardAdShowError(adPosition);
    }

    @Override
    public Context getContext() {
        return adCustomView.activity;
    }

    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> map) {
        MPAdItem item = MultiPriceAdManager.getInstance().getAdItem(adCustomView.activity, adPosition);
        MultiPriceAdManager.getInstance().showAdWithoutHolder(adCustomView.activity, adPosition, null, item, new AdShowErrorCallback(this));
    }
}
