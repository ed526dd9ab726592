package com.bb.aa.util;

import com.bb.aa.http.ApiUrls;

/**
 * 运行时全局状态。
 */
public class AppConfig {
    /** Ticket sent in User-Agent-Ticket (ApiClient.getTicket). */
    public static String accessToken = "";
    /** Device id written once to the id file (BaseActivity). */
    public static String refreshToken = "";
    /** Set by the InMobi SDK's init result; InMobiAdProvider loads and shows only while it is true. */
    public static boolean isProduction = false;
    /** Shows the developer entries on the me page. */
    public static boolean isDevMode = false;
    /** Status-bar height in px, measured once. */
    public static int loadState = 0;
    public static boolean upgradeRequired = false;
    public static boolean wifiConnected = false;
    public static boolean pendingUpload = false;
    public static boolean permissionGranted = false;
    public static boolean offlineMode = false;
    public static boolean adsLoaded = false;
    public static boolean downloadEnabled = true;
    /** Ad cool-downs in ms after a failed load / a miss. */
    public static long elapsedTime = 30000L;
    public static long lastLoginMillis = 30000L;
    /** Tapjoy SDK key. */
    public static String signingKey = "YOUR_TAPJOY_SDK_KEY";
    /** Aliyun OSS: STS token endpoint of the app server (set again by ApiUrls.reload) and the bucket for portraits. */
    public static String stsUrl = ApiUrls.BASE_URL + "/common/sts";
    public static String ossBucket = "app-media";
}
