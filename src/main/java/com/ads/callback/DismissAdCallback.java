/*
 * Extends AdCallback with a dismissal notification carrying an int adfrom value.
 */
package com.ads.callback;

public interface DismissAdCallback extends AdCallback {
    void onDismiss(int adfrom);
}
