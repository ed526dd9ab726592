package com.dorvezo.in.model.response;

/**
 * Payload of WithdrawResponse. No field of it is read in the app.
 */
public class WithdrawResData {
}
