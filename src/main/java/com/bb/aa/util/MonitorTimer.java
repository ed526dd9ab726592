package com.bb.aa.util;

import android.os.Build;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.dorvezo.in.ui.App;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 防作弊：激活前向服务器上报设备信息（POST /common/monitor）。
 */
public class MonitorTimer {
    private static MonitorTimer instance;

    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    public static synchronized MonitorTimer getInstance() {
        if (instance == null) {
            instance = new MonitorTimer();
        }
        return instance;
    }

    /** Sends the device report; the callback learns whether the server accepted it. */
    public void submitReport(final ResultCallback callback) {
        ApiRequests.reportMonitor(App.getInstance(), new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                headers.put("did", DeviceUtils.getDeviceId(App.getInstance()));
                headers.put("mf", Build.MANUFACTURER);
                headers.put("dbr", Build.BRAND);
                headers.put("dmo", Build.MODEL);
                headers.put("sd", String.valueOf(Build.VERSION.SDK_INT));
                headers.put("nv", Build.VERSION.RELEASE);
                headers.put("lc", Locale.getDefault().toString());
                headers.put("ltz", TimeZone.getDefault().getID());
                headers.put("ts", String.valueOf(System.currentTimeMillis()));
                return headers;
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(int code, String msg, Object data) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
