/*
 * Runs a cooldown for one DSP; when it finishes it sets that DSP's entry in the tier loader's
 * dspFailedMap back to 0.
 */
package com.ads.dsp;

import android.os.CountDownTimer;

import com.bb.aa.util.LogUtils;
import com.dorvezo.in.model.response.AdConfigDspItem;

/**
 * DSP冷却管理
 */
public class CooldownTimer extends CountDownTimer {

    public final AdConfigDspItem dspItem;
    public final TierLoader tierCache;

    public CooldownTimer(TierLoader tierCache, long millisInFuture, long countDownInterval, AdConfigDspItem dspItem) {
        super(millisInFuture, countDownInterval);
        this.tierCache = tierCache;
        this.dspItem = dspItem;
    }

    @Override
    public void onFinish() {
        // Keyed by dsp position code, so items that share a code share one entry.
        tierCache.dspFailedMap.put(dspItem.getDspPositionCode(), 0);

        LogUtils.logDebug("adtype MPTierManager 第" + tierCache.tierIndex + "层 解除冷却");
    }

    @Override
    public void onTick(long l) {

    }
}
