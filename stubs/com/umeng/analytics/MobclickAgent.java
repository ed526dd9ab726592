// Stand-in for Umeng analytics: events, pages and properties are accepted and recorded nowhere.
package com.umeng.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void registerPreProperties(Context context, JSONObject properties) {
    }
}
