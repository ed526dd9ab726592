/*
 * Receives the outcome of a file download started by JsBridge.download and reports it to the user.
 * The FileCallback superclass saves the response body under the given folder and file name. Each
 * result handler then returns early if the bridge's activity is gone or destroyed or its web view
 * is null; otherwise it closes the progress dialog and shows an error toast or the caller's tip.
 */
package com.bb.aa.jsbridge;

import android.text.TextUtils;

import com.bb.aa.toast.ToastUtils2;
import com.dorvezo.in.R;
import com.dorvezo.in.model.js.DownloadParams;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class DownloadCallback extends FileCallback {
    public final JsBridge bridge;
    public final DownloadParams params;

    public DownloadCallback(JsBridge bridge, String path, String name, DownloadParams params) {
        super(path, name);
        this.bridge = bridge;
        this.params = params;
    }


    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        if (bridge.activity == null
                || bridge.activity.isDestroyed() ||
                bridge.webView == null) {
            return;
        }
        bridge.activity.disProDialog();
        ToastUtils2.showResToast(bridge.activity, R.string.download_error);
    }

    @Override
    public void onSuccess(Response<File> response) {
        if (bridge.activity == null
                || bridge.activity.isDestroyed() ||
                bridge.webView == null) {
            return;
        }
        bridge.activity.disProDialog();
        // A null body, or a file that is not on disk, counts as a failed download even though the
        // request itself succeeded.
        if (response.body() == null || !response.body().exists()) {
            ToastUtils2.showResToast(bridge.activity, R.string.download_error);
            return;
        }
        // An empty tip shows nothing, so closing the dialog is the only sign of success.
        if (!TextUtils.isEmpty(params.getTip())) {
            bridge.activity.runOnUiThread(() -> {
                ToastUtils2.showTextToast(bridge.activity, params.getTip());
            });
        }
    }


}
