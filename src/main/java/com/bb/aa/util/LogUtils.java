package com.bb.aa.util;

/**
 * Logging entry points. Logging is disabled, so every method is a no-op.
 */
public class LogUtils {

    public static final boolean DEBUG = false;
    public static final String TAG = "devlog";

    /**
     * The bodies are empty, but callers still evaluate their argument expressions, such as string
     * concatenation.
     */
    public static void logDebug(String message) {
    }

    /** Short form of logDebug. */
    public static void d(String message) {
        logDebug(message);
    }

    public static void logDebugTagged(String tag, String message) {
    }

    public static void logInfoTagged(String tag, String message) {
    }

    public static void logInfo(String message) {
    }

    public static void logVerboseTagged(String tag, String message) {
    }

    public static void logVerbose(String message) {
    }

    public static void logWarningTagged(String tag, String message) {
    }
}
