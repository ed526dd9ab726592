package com.app.core.logging;

/**
 * A named logger handed out by LogManager (one per name).
 */
public class Logger {

    final String name;

    Logger(String name) {
        this.name = name;
    }
}
