package com.dorvezo.in.model.response;

/**
 * Payload of UnreadMsgNumResponse. No field of it is read in the app.
 */
public class UnreadMsgNumData {
}
