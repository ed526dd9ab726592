/*
 * Two-method callback that reports either an error or a success.
 */
package com.ads.callback;

public interface RewardResultListener {
    void onError();

    void onSuccess();
}
