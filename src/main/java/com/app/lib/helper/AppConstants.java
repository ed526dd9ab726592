package com.app.lib.helper;

/**
 * 全局常量与可变配置。
 */
public class AppConstants {

    /** Login types (UserPrefs.getLoginType): device activation / phone or third-party login. */
    public static final int COUNTER_ONE = 1;
    public static final int COUNTER_TWO = 2;

    /** Network state: -2 not known yet, -1 none, 0 mobile, 1 wifi. */
    public static int NO_VALUE_CODE = -2;

    /** Site roots from the common config (DICT_WEBSITE_BASE, DICT_WEB_PRIVACY, DICT_WEBSITE_SHARE). */
    public static String SITE_ROOT_URL = "";
    public static String PRIVACY_PAGE_URL = "";
    public static String MOBILE_SITE_URL = "";

    /** Share page path under MOBILE_SITE_URL; "id" is replaced by the video id. */
    public static final String SHARE_ID_PATH = "/share/id?";

    /** Positions whose ads are drawn as native views. */
    public static final String[] AD_NATIVE_POSITION_LIST = {
            "AD_POSITION_CONTENT_NATIVE",
            "AD_POSITION_EXCHANGE_RULE_BOTTOM_NATIVE",
            "AD_POSITION_GAME_BOTTOM_NATIVE",
            "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE",
            "AD_POSITION_HOME_VIDEO_LIST_NATIVE",
            "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE",
            "AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE",
            "AD_POSITION_TASK_PAGE_BOTTOM_NATIVE",
            "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE",
            "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE",
            "AD_POSITION_TURNTABLE_NATIVE",
            "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE",
            "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE",
            "AD_POSITION_WHEEL_NATIVE",
            "AD_POSITION_WITHDRAW_BANNER_NATIVE",
            "AD_POSITION_WITHDRAW_INTERSTITIAL_NATIVE",
            "AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE"
    };

    /** The detail page opens in landscape when set. */
    public static boolean INITIALIZED_FLAG = false;
}
