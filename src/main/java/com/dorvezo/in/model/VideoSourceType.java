/*
 * Enumerates four video source kinds: URL, STS, live, and a case named TYPE_ERROR_NOT_SHOW.
 */
package com.dorvezo.in.model;

public enum VideoSourceType {
    TYPE_URL,
    TYPE_STS,
    TYPE_LIVE,
    TYPE_ERROR_NOT_SHOW
}
