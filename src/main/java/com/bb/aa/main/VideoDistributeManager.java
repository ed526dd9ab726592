package com.bb.aa.main;

import android.app.Activity;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.dorvezo.in.model.response.DistributeItem;
import com.dorvezo.in.model.response.DistributeResponse;

import java.util.ArrayList;

/**
 * 视频分发：启动时主动拉取分发列表（GET /distribute/list/{category}）并保存，供首页分发位使用。
 */
public class VideoDistributeManager {
    /** Category of the home feed's distribute slots. */
    public static final int HOME_CATEGORY = 1;

    private static VideoDistributeManager instance;

    private final ArrayList<DistributeItem> items = new ArrayList<>();
    private boolean requesting;

    public static synchronized VideoDistributeManager getInstance() {
        if (instance == null) {
            instance = new VideoDistributeManager();
        }
        return instance;
    }

    public void requestDistribute(Activity activity) {
        if (activity == null || requesting) {
            return;
        }
        requesting = true;
        ApiRequests.fetchDistributeList(activity, HOME_CATEGORY, new ApiClient.ParamsCallback() {
            @Override
            public void onSuccess(Object data) {
                requesting = false;
                DistributeResponse response = data instanceof DistributeResponse ? (DistributeResponse) data : null;
                if (response != null && response.getData() != null) {
                    synchronized (items) {
                        items.clear();
                        items.addAll(response.getData());
                    }
                }
            }

            @Override
            public void onError(int code, String msg, Object data) {
                requesting = false;
            }
        });
    }

    /** The last fetched items (a copy). */
    public ArrayList<DistributeItem> getDistributeItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }
}
