package com.ads.dsp;

import android.content.Context;

import com.dorvezo.in.model.ad.MPAdItem;

import java.util.concurrent.ConcurrentHashMap;

public interface MultiPriceListener {
    /**
     * Called when no ad is loaded for the position; a loaded ad comes through onAdsLoaded instead.
     * fromCountDown is true when the load timed out, and false right away when no tier config
     * exists for the position.
     */
    void onAdResult(boolean fromCountDown);

    Context getContext();

    void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adMap);
}
