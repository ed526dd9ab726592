// Stand-in for the Tapjoy SDK: plain local connect and placements. No network.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import com.standin.ad.PlainAdActivity;

import java.util.Hashtable;

public final class Tapjoy {
    private static Context appContext;
    private static Activity activity;

    private Tapjoy() {
    }

    /** Connects after a short delay; an empty SDK key fails. */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        PlainAdActivity.later(() -> {
            if (sdkKey == null || sdkKey.trim().isEmpty()) {
                listener.onConnectFailure();
                return;
            }
            appContext = context.getApplicationContext();
            listener.onConnectSuccess();
        });
    }

    public static boolean isConnected() {
        return appContext != null;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    /** Where content is shown: the activity set last, else the connected application. */
    static Context showContext() {
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return appContext;
    }
}
