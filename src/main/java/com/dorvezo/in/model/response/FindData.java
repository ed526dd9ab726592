package com.dorvezo.in.model.response;

/**
 * Payload of FindResponse. No field of it is read in the app.
 */
public class FindData {
}
