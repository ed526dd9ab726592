package com.ads.dsp;

/**
 * 广告状态变化监听器。
 */
public interface AdStateListener {

    /**
     * 广告状态变化回调。
     *
     * @param state 当前的广告状态
     */
    void onStateChanged(int state);
}
