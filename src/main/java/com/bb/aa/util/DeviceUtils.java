package com.bb.aa.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.bb.aa.config.ConfigStore;

import java.util.Locale;
import java.util.UUID;

/**
 * Device and app information sent in request headers and shown in settings.
 */
public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "DEVICE_ID";
    private static String deviceId;

    private DeviceUtils() {
    }

    /**
     * The Android id; when the system gives none, a random id made once and kept in ConfigStore,
     * so the same device always sends the same id.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String id = null;
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = ConfigStore.getInstance().getString(KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                ConfigStore.getInstance().putString(KEY_DEVICE_ID, id);
            }
        }
        deviceId = id;
        return id;
    }

    /** The device code given to the web pages (the same id as the request header). */
    public static String getDeviceCode(Context context) {
        return getDeviceId(context);
    }

    /** versionName of the installed app, "" when unknown. */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Country of the default locale, e.g. "IN". */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isFacebookInstalled(Context context) {
        return isInstalled(context, "com.facebook.katana");
    }

    public static boolean isMessengerInstalled(Context context) {
        return isInstalled(context, "com.facebook.orca");
    }

    public static boolean isWhatsAppInstalled(Context context) {
        return isInstalled(context, "com.whatsapp");
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
