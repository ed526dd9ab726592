package com.bb.aa.http;

import com.bb.aa.config.ConfigStore;
import com.bb.aa.util.AppConfig;

/**
 * Server roots. baseUrl is the video API root and baseUrl_2 the account API root; each is the
 * value ChangeBaseUrlActivity saved under BASE_URL_key / BASE_URL_2_key, or the release root when
 * nothing (or an empty text) is saved. BASE_URL / AUTH_URL are the roots the requests join paths onto.
 */
public class ApiUrls {

    private static final String KEY_BASE_URL = "BASE_URL_key";
    private static final String KEY_BASE_URL_2 = "BASE_URL_2_key";
    private static final String KEY_OSS_ENDPOINT = "OSS_ENDPOINT_key";

    /** Release roots: the ones ChangeBaseUrlActivity stores for its release button. */
    private static final String RELEASE_BASE_URL = "https://api.service.example/video";
    private static final String RELEASE_BASE_URL_2 = "https://api.service.example/account";
    /** Release object-storage endpoint the avatar upload (SettingFragment) sends to. */
    private static final String RELEASE_OSS_ENDPOINT = "oss-ap-south-1.aliyuncs.com";

    public static String baseUrl;
    public static String baseUrl_2;
    public static String BASE_URL;
    public static String AUTH_URL;
    /** Object-storage endpoint: the value saved under OSS_ENDPOINT_key, or the release one. */
    public static String OSS_ENDPOINT;

    static {
        reload();
    }

    /** Reads the saved roots again (the app reads them once at start; tests call this after saving). */
    public static void reload() {
        baseUrl = read(KEY_BASE_URL, RELEASE_BASE_URL);
        baseUrl_2 = read(KEY_BASE_URL_2, RELEASE_BASE_URL_2);
        BASE_URL = baseUrl;
        AUTH_URL = baseUrl_2;
        OSS_ENDPOINT = read(KEY_OSS_ENDPOINT, RELEASE_OSS_ENDPOINT);
        AppConfig.stsUrl = BASE_URL + "/common/sts";
    }

    private static String read(String key, String def) {
        String value;
        try {
            value = ConfigStore.getInstance().getString(key, def);
        } catch (RuntimeException e) {
            value = def;
        }
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        value = value.trim();
        // paths are joined as BASE_URL + "/path"
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
}
