// Stand-in for the Mintegral SDK native ad loader: loads plain local campaigns after a short
// delay; a registered view reports its impression once attached and its clicks. No network.
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import com.standin.ad.PlainAdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private boolean released;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public boolean load() {
        PlainAdActivity.later(() -> {
            if (released || listener == null) {
                return;
            }
            Object unitId = properties.get("unit_id");
            if (unitId == null || String.valueOf(unitId).isEmpty()) {
                listener.onAdLoadError("unit id is empty");
                return;
            }
            int count = properties.get("ad_num") instanceof Integer ? (Integer) properties.get("ad_num") : 1;
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                campaigns.add(new Campaign(String.valueOf(unitId)));
            }
            listener.onAdLoaded(campaigns, 0);
        });
        return true;
    }

    public void registerView(View view, Campaign campaign) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (listener != null && !released) {
                listener.onAdClick(campaign);
            }
        });
        if (view.isAttachedToWindow()) {
            impression();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    impression();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void impression() {
        if (listener != null && !released) {
            listener.onLoggingImpression(1);
        }
    }

    public void release() {
        released = true;
        listener = null;
    }
}
