/*
 * Int codes for ad formats, held in a source-only annotation; the numbering jumps from 2 to 4, and
 * AdColonyAdapter tags its items with 8.
 */
package com.ads.callback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
    int TYPE_NONE = 0;
    int TYPE_INTERSTITIAL = 1;
    int TYPE_BANNER = 2;
    int TYPE_NATIVE = 4;
    int TYPE_REWARDED = 5;
    int TYPE_SPLASH = 6;
    int TYPE_VIDEO = 7;
    int TYPE_FULLSCREEN = 8;
}
