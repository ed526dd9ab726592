package com.ads.dsp;

import android.content.Context;

import com.dorvezo.in.model.ad.MPAdItem;

import java.util.concurrent.ConcurrentHashMap;

public interface MultiPriceListener {
    /**
     * Receives false right away when no tier config exists for the position.
     */
    void onAdResult(boolean ok);

    Context getContext();

    void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adMap);
}
