// Stand-in for the InMobi SDK entry point: plain local init, no network.
package com.inmobi.sdk;

import android.content.Context;

import com.standin.ad.PlainAdActivity;

import org.json.JSONObject;

public final class InMobiSdk {

    public enum LogLevel { NONE, ERROR, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;
    private static boolean initialized;

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    /** Reports on the main thread; an empty account id fails as the SDK would. */
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        PlainAdActivity.later(() -> {
            Error error = null;
            if (accountId == null || accountId.trim().isEmpty()) {
                error = new Error("Account id cannot be empty");
            } else {
                initialized = true;
            }
            if (listener != null) {
                listener.onInitializationComplete(error);
            }
        });
    }
}
