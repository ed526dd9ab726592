package com.dorvezo.in.model.response;

/**
 * One banner of BannerResponse. No field of it is read in the app.
 */
public class BaseBannerItem {
}
