/*
 * AdCallback variant that adds an onShow notification alongside success and error.
 */
package com.ads.callback;

public interface ShowAdCallback extends AdCallback{
    void onShow();
}
