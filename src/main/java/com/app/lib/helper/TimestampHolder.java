/*
 * Holds one process-wide mutable timestamp in a static field that any class can read or overwrite.
 */
package com.app.lib.helper;

public class TimestampHolder
{

    public static long lastTime;
}
