// Stand-in for the anti-fraud SDK: no risk server; init opens the local device store (with a random
// install id as "cuid") and reports on the main thread; loadInfo returns the device key the app sends
// as X-Skynet-Key (Base64 of the stored ids and the time).
package com.inno.innosdk.pb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class AntiMain {

    public interface InitCallback {
        void onInitFinished();
    }

    private AntiMain() {
    }

    public static void init(Context context, InitCallback callback) {
        store(context);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitFinished);
        }
    }

    public static String loadInfo(Context context) {
        InnoStore store = store(context);
        JSONObject info = new JSONObject();
        try {
            info.put("cuid", store.get("cuid"));
            info.put("acid", store.get("acid"));
            info.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            return "";
        }
        return Base64.encodeToString(info.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static synchronized InnoStore store(Context context) {
        if (MyAssets.myDB == null) {
            MyAssets.myDB = new InnoStore(context.getApplicationContext());
        }
        if (MyAssets.myDB.get("cuid") == null) {
            MyAssets.myDB.b("cuid", UUID.randomUUID().toString());
        }
        return MyAssets.myDB;
    }
}
