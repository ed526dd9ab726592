/*
 * Connects the multi-price ad manager to a dialog. It gives the manager the activity as context.
 * When ads finish loading, it renders the ad for its position into the dialog's container. It
 * hides the ad parent row on a result report or on a render error. Each callback first checks that
 * the dialog is still showing, so a callback that arrives after dismissal touches no views.
 */
package com.app.lib.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.ads.callback.AdCallback;
import com.dorvezo.in.model.ad.MPAdItem;

import java.util.concurrent.ConcurrentHashMap;

public final class DialogAdCallback implements MultiPriceListener {

    public final Dialog dialog;
    public final AppCompatActivity activity;
    public final String position;
    public final FrameLayout adContainer;
    public final LinearLayout adParent;

    public DialogAdCallback(Dialog dialog, AppCompatActivity activity, String position, FrameLayout adContainer, LinearLayout adParent) {
        this.dialog = dialog;
        this.activity = activity;
        this.position = position;
        this.adContainer = adContainer;
        this.adParent = adParent;
    }

    /**
     * Hides the ad row whatever value showAd has, as long as the dialog is still on screen.
     */
    @Override
    public void onAdResult(boolean showAd) {
        if (dialog != null && dialog.isShowing()) {
            adParent.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * The loaded map is not read. The item is looked up again from the manager singleton by
     * position and shown without a holder directly into adContainer.
     */
    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> map) {
        if (dialog != null && dialog.isShowing()) {
            MPAdItem mpAdItem = MultiPriceAdManager.getInstance().getAdItem(activity,
                    position);
            MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, position,
                    adContainer, mpAdItem, new AdCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // Checked again here because the error report comes later, possibly
                            // after the dialog was dismissed.
                            if (dialog != null && dialog.isShowing()) {
                                adParent.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }
}
