package com.dorvezo.in.model;

/**
 * Payload of MonitorResponse. No field of it is read in the app.
 */
public class MonitorData {
}
