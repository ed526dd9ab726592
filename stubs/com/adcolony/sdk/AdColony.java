// Stand-in for the AdColony SDK: plain local interstitials (fill after a short delay, play as the
// stand-in ad screen, reward when watched to the end). No network.
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;

import com.standin.ad.PlainAdActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdColony {
    private static Context appContext;
    private static final Set<String> zones = new HashSet<>();
    static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        if (appId == null || appId.trim().isEmpty() || zoneIds == null || zoneIds.length == 0) {
            return false;
        }
        appContext = activity.getApplicationContext();
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /** Fills after a short delay when the zone was configured; otherwise reports no fill. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (appContext == null) {
            return false;
        }
        PlainAdActivity.later(() -> {
            if (zones.contains(zoneId)) {
                listener.onRequestFilled(new AdColonyInterstitial(appContext, zoneId, listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }
}
