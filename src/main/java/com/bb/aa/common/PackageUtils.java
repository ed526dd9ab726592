package com.bb.aa.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

/**
 * Installed-app checks (for partner-app tasks) and a digits check.
 */
public class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return AppUtils.isAppInstalled(packageName);
    }

    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    /** true for a non-empty text made of digits only. */
    public static boolean isDigitsOnly(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
