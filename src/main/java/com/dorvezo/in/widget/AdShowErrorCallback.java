/*
 * Sends a failed ad show back to the AdCustomView and position held by the AdLoadCallback, which
 * logs the failure and reloads; success does nothing.
 */
package com.dorvezo.in.widget;

import com.ads.callback.AdCallback;

public class AdShowErrorCallback implements AdCallback {

    public final AdLoadCallback adLoadCallback;

    public AdShowErrorCallback(AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void onError() {
        adLoadCallback.adCustomView.doWhenRewardAdShowError(adLoadCallback.adPosition);
    }

    @Override
    public void onSuccess() {
    }
}
