// Stand-in for the InMobi SDK banner: a plain local view ad, loaded after a short delay. No network.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.standin.ad.PlainAdActivity;

import java.util.HashMap;

public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private boolean loaded;
    private boolean displayed;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlainAdActivity.later(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("SDK not initialized"));
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Ad: InMobi " + placementId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this, new HashMap<>());
                }
            });
            removeAllViews();
            addView(ad, new LayoutParams(-1, -1));
            loaded = true;
            listener.onAdLoadSucceeded(this);
            maybeDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        maybeDisplayed();
    }

    private void maybeDisplayed() {
        if (loaded && !displayed && !destroyed && isAttachedToWindow() && listener != null) {
            displayed = true;
            listener.onAdDisplayed(this);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
