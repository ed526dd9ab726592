package com.bb.aa.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

/**
 * Installed-app checks (for partner-app tasks).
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
}
