package com.ads.dsp;

/**
 * 用于异步操作完成后的反馈，目前用于SDK初始化后的回调通知
 */
public interface CompletionCallback {

    /**
     * 异步任务结束。
     */
    void onComplete();

}
