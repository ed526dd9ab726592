// Stand-in for the Mintegral SDK media view: shows the campaign as a plain local "video" box that
// starts shortly after it is attached; clicks go to the listener. No network.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.standin.ad.PlainAdActivity;

public class MTGMediaView extends FrameLayout {
    private Campaign campaign;
    private OnMTGMediaViewListener listener;
    private boolean allowFullScreen = true;
    private boolean started;

    public MTGMediaView(Context context) {
        super(context);
    }

    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTGMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }

    public void setIsAllowFullScreen(boolean allow) {
        allowFullScreen = allow;
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
        started = false;
        TextView video = new TextView(getContext());
        video.setText(campaign.getAppName());
        video.setGravity(Gravity.CENTER);
        video.setBackgroundColor(Color.BLACK);
        video.setTextColor(Color.WHITE);
        video.setOnClickListener(v -> {
            if (listener != null && this.campaign != null) {
                listener.onVideoAdClicked(this.campaign);
                if (allowFullScreen) {
                    listener.onEnterFullscreen();
                }
            }
        });
        removeAllViews();
        addView(video, new LayoutParams(-1, -1));
        if (isAttachedToWindow()) {
            startLater();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLater();
    }

    private void startLater() {
        PlainAdActivity.later(() -> {
            if (!started && campaign != null && isAttachedToWindow() && listener != null) {
                started = true;
                listener.onVideoStart();
            }
        });
    }

    /** Releases the view (the SDK's own spelling). */
    public void destory() {
        campaign = null;
        listener = null;
        removeAllViews();
    }
}
