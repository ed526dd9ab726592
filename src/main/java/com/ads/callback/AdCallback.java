/*
 * Callback pair reporting whether an ad operation succeeded or failed.
 */
package com.ads.callback;

public interface AdCallback {
    void onSuccess();

    void onError();
}
