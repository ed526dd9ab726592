package com.dorvezo.in.ui;

import android.app.Application;

import com.bb.aa.util.ForegroundMonitor;

/**
 * The application: keeps the process-wide instance, the start time and whether a screen is in the foreground.
 */
public class App extends Application {
    private static App instance;
    private long startTime;
    private boolean active;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = System.currentTimeMillis();
        new ForegroundMonitor().register(this, new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                active = true;
            }

            @Override
            public void onBackground() {
                active = false;
            }
        });
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isActive() {
        return active;
    }
}
