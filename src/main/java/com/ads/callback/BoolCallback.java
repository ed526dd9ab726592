/*
 * Single-method callback that reports a boolean result through onToggle.
 */
package com.ads.callback;

public interface BoolCallback {
    void onToggle(boolean success);
}
