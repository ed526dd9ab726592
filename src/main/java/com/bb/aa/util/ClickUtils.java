package com.bb.aa.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Guards against repeated taps, and the date/time texts shown in lists.
 */
public class ClickUtils {

    private static final long FAST_CLICK_INTERVAL = 800;
    private static final long FAST_DOUBLE_CLICK_INTERVAL = 500;

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    private ClickUtils() {
    }

    /** true when the previous accepted tap was under 800 ms ago; otherwise records this tap. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The same guard with its own 500 ms window. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastDoubleClickTime != 0 && now - lastDoubleClickTime < FAST_DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "5 minutes ago" style text in the device language. */
    public static String formatRelativeTime(long millis, Context context) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** Seconds as "mm:ss" ("h:mm:ss" from one hour). */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The date the given number of days from today, as "yyyy-MM-dd". */
    public static String getFutureTimeString(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }
}
