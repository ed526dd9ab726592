package com.app.base.sts;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.dorvezo.in.model.response.CommonStsResponse;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.tools.fastplay.sts.StsTokenInfo;

/**
 * Aliyun STS 临时凭证：从 GET /common/sts 获取并保存，供 VidSts 播放源使用。
 */
public class StsManager {
    private static StsManager instance;

    private StsTokenInfo stsTokenInfo;

    public static synchronized StsManager getInstance() {
        if (instance == null) {
            instance = new StsManager();
        }
        return instance;
    }

    /** The last token, or null before the first success. */
    public StsTokenInfo getStsTokenInfo() {
        return stsTokenInfo;
    }

    public void requestToken(final StsCallback callback) {
        ApiRequests.fetchSts(App.getInstance(), CommonStsResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public void onSuccess(Object data) {
                CommonStsResponse response = data instanceof CommonStsResponse ? (CommonStsResponse) data : null;
                if (response == null || response.getAccessKeyId() == null) {
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                stsTokenInfo = new StsTokenInfo(response.getAccessKeySecret(), response.getSecurityToken(),
                        response.getExpiration(), response.getAccessKeyId());
                if (callback != null) {
                    callback.onStsTokenReady(stsTokenInfo);
                }
            }

            @Override
            public void onError(int code, String msg, Object data) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
