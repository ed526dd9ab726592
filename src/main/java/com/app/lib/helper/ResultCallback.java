package com.app.lib.helper;

/**
 * Outcome callback; neither method carries any data.
 */
public interface ResultCallback {
    void onFail();
    void onSuccess();
}
