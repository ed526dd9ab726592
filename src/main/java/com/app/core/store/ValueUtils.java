package com.app.core.store;

import java.util.Calendar;

/**
 * Checks on stored timestamps.
 */
public class ValueUtils {

    private ValueUtils() {
    }

    /** true when the timestamp (ms) falls on today's date; 0 (never stored) is not valid. */
    public static boolean isValid(long timeMillis) {
        if (timeMillis <= 0) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
