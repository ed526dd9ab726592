// Stand-in for the InMobi SDK's internal logger (obfuscated name "go" kept, as the project's copy of
// an SDK class calls it): a(level, tag, message) writes to logcat.
package com.inmobi.media;

import android.util.Log;

public final class go {
    private go() {
    }

    /** level: 1 error, 2 debug, 3 internal/verbose. */
    public static void a(int level, String tag, String message) {
        int priority = level == 1 ? Log.ERROR : level == 2 ? Log.DEBUG : Log.VERBOSE;
        Log.println(priority, tag, message);
    }
}
