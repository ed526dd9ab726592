package com.dorvezo.in.model.response;

/**
 * One row of WithdrawRecordsResponse. No field of it is read in the app.
 */
public class WithdrawRecordItem {
}
