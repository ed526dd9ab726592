/*
 * Success and error callback pair, unrelated by type to AdCallback.
 */
package com.ads.callback;

public interface SimpleAdCallback {
    void onSuccess();

    void onError();
}
