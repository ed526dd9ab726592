package com.app.core.logging;

import com.bb.aa.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Logger per name, and logs plain lines through LogUtils.
 */
public class LogManager {

    private static final Map<String, Logger> LOGGERS = new HashMap<>();

    private LogManager() {
    }

    public static synchronized Logger getLogger(String name) {
        Logger logger = LOGGERS.get(name);
        if (logger == null) {
            logger = new Logger(name);
            LOGGERS.put(name, logger);
        }
        return logger;
    }

    public static void log(String message) {
        LogUtils.logDebug(message);
    }
}
