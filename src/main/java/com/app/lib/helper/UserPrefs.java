package com.app.lib.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bb.aa.config.ConfigStore;
import com.bb.aa.util.PriceFormatter;
import com.bb.aa.util.SharedPrefsUtil;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.DrawMoneyBindsItem;
import com.dorvezo.in.model.response.MemberInfo;
import com.dorvezo.in.model.response.ProfitAccountInfo;
import com.dorvezo.in.model.response.VideoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息：登录类型、token、资料、通用配置字典，保存在 ConfigStore 中。
 * Login type: 0 guest, AppConstants.COUNTER_ONE device activation, AppConstants.COUNTER_TWO
 * phone / third-party login.
 */
public class UserPrefs {

    private static final String KEY_LOGIN_TYPE = "USER_LOGIN_TYPE";
    private static final String KEY_THIRD_LOGIN_TYPE = "USER_THIRD_LOGIN_TYPE";
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_TOKEN = "USER_TOKEN";
    private static final String KEY_NICKNAME = "USER_NICKNAME";
    private static final String KEY_PORTRAIT = "USER_PORTRAIT";
    private static final String KEY_SIGNATURE = "USER_SIGNATURE";
    private static final String KEY_GENDER = "USER_GENDER";
    private static final String KEY_AGE = "USER_AGE";
    private static final String KEY_MOBILE = "USER_MOBILE";
    private static final String KEY_INVITER_CODE = "USER_INVITER_CODE";
    private static final String KEY_INVITER_ID = "USER_INVITER_ID";
    private static final String KEY_LAST_LOGIN_TIME = "USER_LAST_LOGIN_TIME";
    private static final String KEY_NEWER = "USER_NEWER";
    private static final String KEY_ACTIVATE = "USER_ACTIVATE";
    private static final String KEY_TOTAL_INVITER_PROFIT = "USER_TOTAL_INVITER_PROFIT";
    private static final String KEY_BINDS = "USER_DRAW_MONEY_BINDS";
    private static final String KEY_FIRST_DAY = "USER_FIRST_DAY";
    /** Also read by JsBridge.getSysConfDict. */
    private static final String KEY_COMMON_CONFIG = "COMMON_CONFIG";

    /** 账户余额（金币 profit / 现金 balance），由会员主页和余额接口刷新。 */
    public static ProfitAccountInfo profitAccountInfo;
    /** 账户状态；null 表示未锁定。 */
    public static AccountStatus accountStatus;

    private static final Gson GSON = new Gson();
    private static ArrayList<CommonConfigItem> commonConfigCache;

    public static class AccountStatus {
        public boolean paytmKycLocking;

        public boolean isPaytmKycLocking() {
            return paytmKycLocking;
        }
    }

    private static ConfigStore store() {
        return ConfigStore.getInstance();
    }

    private static String str(String key) {
        return store().getString(key, "");
    }

    private static int intValue(String key) {
        Object v = store().get(key, 0);
        return v instanceof Integer ? (Integer) v : 0;
    }

    private static long longValue(String key) {
        Object v = store().get(key, 0L);
        return v instanceof Long ? (Long) v : 0L;
    }

    // ---------------- login state ----------------

    public static int getLoginType() {
        return intValue(KEY_LOGIN_TYPE);
    }

    /** A non-zero type is also kept as the way the user last signed in (read after logout). */
    public static void setLoginType(int type) {
        store().put(KEY_LOGIN_TYPE, type);
        if (type != 0) {
            store().put(KEY_THIRD_LOGIN_TYPE, type);
        }
    }

    public static int getThirdLoginType() {
        return intValue(KEY_THIRD_LOGIN_TYPE);
    }

    public static int getLoginState() {
        return getLoginType();
    }

    /** 用户类型：0 means not activated yet (BaseActivity then runs the activation). */
    public static int getUserType() {
        return getLoginType();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public static boolean getIsLoggedIn() {
        return isLoggedIn();
    }

    public static String getToken() {
        return str(KEY_TOKEN);
    }

    public static void setToken(String token) {
        store().put(KEY_TOKEN, token == null ? "" : token);
    }

    public static String getUserId() {
        return str(KEY_USER_ID);
    }

    public static void setUserId(String userId) {
        store().put(KEY_USER_ID, userId == null ? "" : userId);
    }

    public static int getNewer() {
        return intValue(KEY_NEWER);
    }

    public static void setNewer(int newer) {
        store().put(KEY_NEWER, newer);
    }

    public static void setActivateState(int activate) {
        store().put(KEY_ACTIVATE, activate);
    }

    public static long getLastLoginTime() {
        return longValue(KEY_LAST_LOGIN_TIME);
    }

    public static void setLastLoginTime(long time) {
        store().put(KEY_LAST_LOGIN_TIME, time);
    }

    /** 退出登录：清除用户资料与 token（登录类型由调用方设置）。 */
    public static void clearUserInfo() {
        String[] keys = {KEY_USER_ID, KEY_TOKEN, KEY_NICKNAME, KEY_PORTRAIT, KEY_SIGNATURE, KEY_GENDER,
                KEY_AGE, KEY_MOBILE, KEY_INVITER_CODE, KEY_INVITER_ID, KEY_LAST_LOGIN_TIME, KEY_NEWER,
                KEY_ACTIVATE, KEY_TOTAL_INVITER_PROFIT, KEY_BINDS};
        for (String key : keys) {
            store().remove(key);
        }
        profitAccountInfo = null;
        accountStatus = null;
    }

    // ---------------- profile ----------------

    public static String getNickname() {
        return str(KEY_NICKNAME);
    }

    public static void setNickname(String nickname) {
        store().put(KEY_NICKNAME, nickname == null ? "" : nickname);
    }

    public static String getUserName() {
        return getNickname();
    }

    public static String getPortrait() {
        return str(KEY_PORTRAIT);
    }

    public static void setPortrait(String portrait) {
        store().put(KEY_PORTRAIT, portrait == null ? "" : portrait);
    }

    public static String getUserPortrait() {
        return getPortrait();
    }

    public static String getSignature() {
        return str(KEY_SIGNATURE);
    }

    public static void setSignature(String signature) {
        store().put(KEY_SIGNATURE, signature == null ? "" : signature);
    }

    public static int getGender() {
        return intValue(KEY_GENDER);
    }

    public static void setGender(int gender) {
        store().put(KEY_GENDER, gender);
    }

    public static int getAge() {
        return intValue(KEY_AGE);
    }

    public static String getMobile() {
        return str(KEY_MOBILE);
    }

    public static String getInviterCode() {
        return str(KEY_INVITER_CODE);
    }

    public static long getInviterId() {
        return longValue(KEY_INVITER_ID);
    }

    public static void setTotalInviterProfit(String profit) {
        store().put(KEY_TOTAL_INVITER_PROFIT, profit == null ? "" : profit);
    }

    public static void saveMemberInfo(MemberInfo info) {
        if (info == null) {
            return;
        }
        if (info.getId() > 0) {
            setUserId(String.valueOf(info.getId()));
        }
        setNickname(info.getName());
        setPortrait(info.getPortrait());
        setSignature(info.getSignature());
        setGender(info.getGender());
        store().put(KEY_AGE, info.getAge());
        store().put(KEY_MOBILE, info.getMobile() == null ? "" : info.getMobile());
        store().put(KEY_INVITER_CODE, info.getInviterCode() == null ? "" : info.getInviterCode());
        store().put(KEY_INVITER_ID, info.getInviterId());
        if (info.getLastLoginTime() > 0) {
            setLastLoginTime(info.getLastLoginTime());
        }
        if (info.getBinds() != null) {
            saveBindsItems(info.getBinds());
        }
    }

    // ---------------- withdraw binds ----------------

    public static void saveBindsItems(List<DrawMoneyBindsItem> binds) {
        if (binds == null || binds.isEmpty()) {
            store().remove(KEY_BINDS);
        } else {
            store().put(KEY_BINDS, GSON.toJson(new ArrayList<>(binds)));
        }
    }

    /** A newly bound account becomes the saved withdraw bind. */
    public static void cacheBindsItem(DrawMoneyBindsItem item) {
        if (item == null) {
            return;
        }
        ArrayList<DrawMoneyBindsItem> list = new ArrayList<>();
        list.add(item);
        saveBindsItems(list);
    }

    /** The saved withdraw bind, or null when none. */
    public static DrawMoneyBindsItem getDrawMoneyBindsItem() {
        String json = str(KEY_BINDS);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<DrawMoneyBindsItem> list = GSON.fromJson(json, new TypeToken<ArrayList<DrawMoneyBindsItem>>() {
            }.getType());
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------- common config dictionary ----------------

    public static synchronized void saveCommonConfig(List<CommonConfigItem> items) {
        commonConfigCache = items == null ? new ArrayList<>() : new ArrayList<>(items);
        store().put(KEY_COMMON_CONFIG, GSON.toJson(commonConfigCache));
    }

    private static synchronized List<CommonConfigItem> commonConfig(Context context) {
        if (commonConfigCache == null) {
            String json = str(KEY_COMMON_CONFIG);
            if (TextUtils.isEmpty(json) && context != null) {
                Object old = SharedPrefsUtil.get(context, KEY_COMMON_CONFIG, "");
                json = old instanceof String ? (String) old : "";
            }
            if (TextUtils.isEmpty(json)) {
                return new ArrayList<>();
            }
            try {
                commonConfigCache = GSON.fromJson(json, new TypeToken<ArrayList<CommonConfigItem>>() {
                }.getType());
            } catch (Exception e) {
                commonConfigCache = null;
            }
            if (commonConfigCache == null) {
                return new ArrayList<>();
            }
        }
        return commonConfigCache;
    }

    /** The dictionary item with this code, or null. */
    public static CommonConfigItem findCommonConfigItem(Context context, String key) {
        if (key == null) {
            return null;
        }
        for (CommonConfigItem item : commonConfig(context)) {
            if (item != null && key.equals(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    public static CommonConfigItem getCommonConfig(Context context, String key) {
        return findCommonConfigItem(context, key);
    }

    /** The plain value of an item, or "" when absent. */
    public static String getCommonConfigValue(Context context, String key) {
        CommonConfigItem item = findCommonConfigItem(context, key);
        return item == null || item.getValue() == null ? "" : item.getValue();
    }

    /** One field of an item's JSON value ("value" falls back to the plain value), or "". */
    public static String getCommonConfigField(Context context, String key, String field) {
        CommonConfigItem item = findCommonConfigItem(context, key);
        if (item == null) {
            return "";
        }
        String v = item.getValue(field);
        if (v == null && "value".equals(field)) {
            v = item.getValue();
        }
        return v == null ? "" : v;
    }

    public static String getDictValue(Context context, String key, String field) {
        return getCommonConfigField(context, key, field);
    }

    // ---------------- share / format ----------------

    /** The share site, from DICT_WEBSITE_SHARE. */
    public static String getShareHost() {
        return AppConstants.MOBILE_SITE_URL;
    }

    /** Query tail appended to a share link that already ends with "?" or "&". */
    public static String buildShareQuery(String media, String source) {
        return "media=" + Uri.encode(media == null ? "" : media)
                + "&source=" + Uri.encode(source == null ? "" : source);
    }

    /** Invite link to the share site carrying the inviter code. */
    public static String buildLoginUrl(String media, String from) {
        String host = getShareHost() == null ? "" : getShareHost();
        String sep = host.contains("?") ? "&" : "?";
        return host + sep + "cb=" + Uri.encode("code=" + getInviterCode()) + "&" + buildShareQuery(media, from);
    }

    /** Counts above 1000 become thousands with one decimal and a "k" suffix. */
    public static String formatCount(long count) {
        if (count > 1000) {
            return PriceFormatter.formatOneDecimal((float) count / 1000f) + "k";
        }
        return String.valueOf(count);
    }

    public static void formatVideoCounts(VideoItem item) {
        if (item == null) {
            return;
        }
        item.setLikeFloat(formatCount(item.like));
        item.setCommentFloat(formatCount(item.comment));
        item.setJoinFloat(formatCount(item.join));
        item.setWathFloat(formatCount(item.watch));
        item.setInteractionFloat(formatCount(item.interaction));
        item.setShareFloat(formatCount(item.share));
    }

    /** Day of use, 1 on the first day the app stored it. */
    public static int getTrialDayIndex(Context context) {
        long today = System.currentTimeMillis() / 86400000L;
        long first = longValue(KEY_FIRST_DAY);
        if (first <= 0) {
            store().put(KEY_FIRST_DAY, today);
            first = today;
        }
        return (int) (today - first) + 1;
    }

    /** The task-list withdraw guide shows once. */
    public static boolean shouldShowWithdrawGuide(Context context) {
        Object shown = SharedPrefsUtil.get(context, "HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE", false);
        return !(shown instanceof Boolean && (Boolean) shown);
    }
}
