// Stand-in for the Mintegral SDK splash ad: a plain local view put into the given container,
// counting down on a Handler clock; the developer's close view skips it. No network.
package com.mintegral.msdk.out;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.standin.ad.PlainAdActivity;

public class MTGSplashHandler {
    /** How long the splash stays up. */
    private static final long SHOW_MS = 5000L;

    private final String placementId;
    private final String unitId;
    private long loadTimeOut;
    private View closeView;
    private MTGSplashLoadListener loadListener;
    private MTGSplashShowListener showListener;
    private long remaining = SHOW_MS;
    private boolean showing;
    private boolean paused;
    private boolean destroyed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!showing || paused) {
                return;
            }
            if (remaining <= 0) {
                dismiss(2);
                return;
            }
            if (showListener != null) {
                showListener.onAdTick(remaining);
            }
            remaining -= 1000L;
            PlainAdActivity.MAIN.postDelayed(this, 1000L);
        }
    };

    public MTGSplashHandler(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setLoadTimeOut(long millis) {
        loadTimeOut = millis;
    }

    public void setDevCloseView(View view) {
        closeView = view;
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MTGSplashShowListener listener) {
        showListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        PlainAdActivity.later(() -> {
            if (destroyed) {
                return;
            }
            if (unitId == null || unitId.isEmpty() || (loadTimeOut > 0 && loadTimeOut < PlainAdActivity.LOAD_DELAY_MS)) {
                if (loadListener != null) {
                    loadListener.onLoadFailed(unitId == null || unitId.isEmpty() ? "unit id is empty" : "load timeout", 1);
                }
                return;
            }
            if (loadListener != null) {
                loadListener.onLoadSuccessed(1);
            }
            if (container == null) {
                if (showListener != null) {
                    showListener.onShowFailed("container is null");
                }
                return;
            }
            TextView ad = new TextView(container.getContext());
            ad.setText("Ad: Mintegral " + unitId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.DKGRAY);
            ad.setTextColor(Color.WHITE);
            ad.setOnClickListener(v -> {
                if (showListener != null) {
                    showListener.onAdClicked();
                }
            });
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
            if (closeView != null) {
                closeView.setOnClickListener(v -> dismiss(1));
            }
            showing = true;
            if (showListener != null) {
                showListener.onShowSuccessed();
            }
            tick.run();
        });
    }

    private void dismiss(int type) {
        if (!showing) {
            return;
        }
        showing = false;
        PlainAdActivity.MAIN.removeCallbacks(tick);
        if (showListener != null) {
            showListener.onDismiss(type);
        }
    }

    public void onResume() {
        if (paused) {
            paused = false;
            PlainAdActivity.MAIN.removeCallbacks(tick);
            tick.run();
        }
    }

    public void onPause() {
        paused = true;
        PlainAdActivity.MAIN.removeCallbacks(tick);
    }

    public void onDestroy() {
        destroyed = true;
        showing = false;
        PlainAdActivity.MAIN.removeCallbacks(tick);
    }
}
