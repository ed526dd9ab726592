/*
 * Listener notified of pause or resume through a boolean flag, and of resets.
 */
package com.ads.callback;

public interface StateListener {
    void onStateChange(boolean isPause);
    void onReset();
}
