package com.bb.aa.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread Handler.
 */
public class MainThread {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
