package com.app.lib.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bb.aa.config.ConfigStore;
import com.dorvezo.in.model.response.VideoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 审核模式：应用商店审核期间，首页只显示 feed 页面，不弹运营弹窗，只用普通 UI。
 * The flag comes from the common config dictionary: item DICT_ANDROID_AUDIT_MODE with value "1".
 */
public class AuditModeChecker {

    public static final String AUDIT_MODE_KEY = "DICT_ANDROID_AUDIT_MODE";
    /** Cached video list of a category, as JSON, under this prefix + category id. */
    public static final String CATEGORY_VIDEOS_KEY = "CATEGORY_VIDEOS_";

    /** True while the app is in review (命中审核). */
    public static boolean isAuditMode(Context context) {
        return "1".equals(UserPrefs.getCommonConfigValue(context, AUDIT_MODE_KEY));
    }

    public static boolean isInReviewMode(Context context) {
        return isAuditMode(context);
    }

    /** True when the home page shows its pages beside the feed (not in review). */
    public static boolean isAuditPageMode(Context context) {
        return !isAuditMode(context);
    }

    public static boolean isNormalUiMode(Context context) {
        return !isAuditMode(context);
    }

    public static boolean canShowPopup(Context context) {
        return !isAuditMode(context);
    }

    public static boolean isReviewPassed(Context context) {
        return !isAuditMode(context);
    }

    /** The cached videos of a category, empty when none. */
    public static ArrayList<VideoItem> getCurrentVideoNextList(long categoryId) {
        String json = ConfigStore.getInstance().getString(CATEGORY_VIDEOS_KEY + categoryId, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            ArrayList<VideoItem> list = new Gson().fromJson(json, new TypeToken<ArrayList<VideoItem>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
