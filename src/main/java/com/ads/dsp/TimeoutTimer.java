/*
 * Countdown that, on finishing while its tier is still loading, reports success to the wrapped
 * listener so the tier stops waiting and may pass the request to the next tier.
 */
package com.ads.dsp;

import android.os.CountDownTimer;

import com.bb.aa.util.LogUtils;

public class TimeoutTimer extends CountDownTimer {
    public final MultiPriceListener listener;
    public final TierLoader owner;

    public TimeoutTimer(TierLoader owner, long startTime, long interval, MultiPriceListener result) {
        super(startTime, interval);
        this.owner = owner;
        listener = result;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    // 倒计时结束时当前层仍在加载，则触发下层加载
    @Override
    public void onFinish() {
        if (owner.isLoading[0]) {
            LogUtils.logDebug("adtype 第" + owner.tierIndex + "层倒计时结束，触发下层下载 " + owner.code);
            listener.onAdResult(true);
        }
    }
}
