/*
 * Applies the same lifecycle-aware holder to an MPAdItem, its placement id and a plain AdCallback.
 * The activity field is nulled if the activity is finishing at creation, when it reaches
 * ON_DESTROY, or when release runs. Callers check isActive before using the activity or the
 * listener.
 */
package com.ads.callback;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;

public class MpAdHolder {
    public MPAdItem adItem;
    public String placementId;
    public BaseActivity activity;
    public AdCallback listener;

    /**
     * Passing a null activity throws, because isFinishing is invoked before any null check.
     */
    public MpAdHolder(BaseActivity activity, MPAdItem adItem, String placementId, AdCallback listener) {
        this.activity = activity;
        this.adItem = adItem;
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
     * Drops both references, so the activity can be collected and isActive reports false.
     */
    public void release() {
        this.listener = null;
        this.activity = null;
    }

    public MPAdItem getAdItem() {
        return adItem;
    }

    public String getPlacementId() {
        return placementId;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public AdCallback getListener() {
        return listener;
    }

    /**
     * Reads the field once into a local, so the lifecycle callback cannot null it between the two
     * checks. The result is false whenever either reference is missing or the activity is
     * finishing.
     */
    public boolean isActive() {
        Activity activity = this.activity;
        return activity != null && !activity.isFinishing() && listener != null;
    }

    public void setAdItem(MPAdItem adItem) {
        this.adItem = adItem;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * A replacement set here is not watched for destruction by this holder.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
