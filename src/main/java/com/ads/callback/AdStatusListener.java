package com.ads.callback;

/**
 * Ad lifecycle events of an AdCustomView. Every method has an empty default, so a listener
 * overrides only the events it cares about.
 */
public interface AdStatusListener {
    default void onAdRequest() {
    }

    default void onAdLoaded() {
    }

    default void onAdShow() {
    }

    default void onAdClicked() {
    }

    default void onAdSkip() {
    }

    default void onAdClose() {
    }

    default void onAdError() {
    }

    default void onVideoComplete() {
    }

    default void onRewardVerify() {
    }
}
