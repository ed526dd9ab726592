/*
 * Bundles a DSP ad config, placement id, owning activity and MultiPriceListener so later code can
 * tell whether a result can still be delivered. The activity reference is dropped in three ways:
 * when the activity is already finishing at construction, on its ON_DESTROY event, or through
 * release. isActive combines these states into one check.
 */
package com.ads.callback;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.ads.dsp.MultiPriceListener;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;

public class DspAdHolder {
    public AdConfigDspItem adConfig;
    public String placementId;
    public BaseActivity activity;
    public MultiPriceListener listener;

    /**
     * The activity must be non-null because isFinishing is called on it directly; a finishing
     * activity is stored as null and gets no observer.
     */
    public DspAdHolder(BaseActivity activity, AdConfigDspItem adConfig, String placementId, MultiPriceListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.placementId = placementId;
        this.listener = listener;
        if (activity.isFinishing()) {
            this.activity = null;
        } else {
            // Drop the activity reference once it is destroyed
            this.activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this.activity = null;
                }
            });
        }
    }

    /**
     * After this call, isActive returns false until the setters supply a new listener and
     * activity.
     */
    public void release() {
        this.listener = null;
        this.activity = null;
    }

    public AdConfigDspItem getAdConfig() {
        return adConfig;
    }

    public String getPlacementId() {
        return placementId;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public MultiPriceListener getListener() {
        return listener;
    }

    /**
     * True only when an activity is held, it is not finishing, and a listener is set. The field is
     * copied to a local first, so the null check and isFinishing see the same reference even if
     * the observer clears the field in between.
     */
    public boolean isActive() {
        Activity activity = this.activity;
        return activity != null && !activity.isFinishing() && listener != null;
    }

    public void setAdConfig(AdConfigDspItem adConfig) {
        this.adConfig = adConfig;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Does not register a lifecycle observer for the new activity.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(MultiPriceListener listener) {
        this.listener = listener;
    }
}
