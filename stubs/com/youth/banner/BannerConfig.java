// Stand-in for Banner 1.4.x BannerConfig: the indicator style this app uses.
package com.youth.banner;

public class BannerConfig {
    /** No indicator dots and no title bar. */
    public static final int NOT_INDICATOR = 0;
}
