package com.dorvezo.in.ui.tools;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Ticks once a second on the main thread while running, calling the runnable so the task list can
 * refresh its countdowns. runTime() is the time counted since the last setRunTimeHistory, in ms.
 * Stops for good when the activity is destroyed.
 */
public class CountDownTimerTask implements LifecycleObserver {
    private static final long TICK_MS = 1000L;

    private FragmentActivity activity;
    private Runnable runnable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startTime < 0) {
                return;
            }
            if (runnable != null) {
                runnable.run();
            }
            // The runnable may have stopped the timer.
            if (startTime >= 0) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private long runTimeHistory = 0L;
    /**
     * -1 while stopped.
     */
    private long startTime = -1L;

    public CountDownTimerTask(FragmentActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    private long centerTime() {
        return startTime >= 0 ? System.currentTimeMillis() - startTime : 0L;
    }

    public long runTime() {
        return runTimeHistory + centerTime();
    }

    /**
     * Sets the counted time (capped at maxValue); a running count continues from there.
     */
    public void setRunTimeHistory(long time, long maxValue) {
        runTimeHistory = Math.min(time, maxValue);
        if (startTime >= 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void startRun() {
        if (startTime >= 0 || activity == null) {
            return;
        }
        startTime = System.currentTimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    public void stopRun() {
        runTimeHistory += centerTime();
        startTime = -1L;
        handler.removeCallbacks(tick);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifeDestroy() {
        stopRun();
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
        }
        activity = null;
    }
}
