package com.dorvezo.in.model;

/**
 * Extra body of an EventReportItem. No field of it is read in the app.
 */
public class EventReportEbody {
}
