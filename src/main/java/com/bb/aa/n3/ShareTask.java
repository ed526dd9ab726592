/*
 * Starts a video download for sharing: with a source URL it shows the shared tip dialog and calls
 * VideoDownloader.downloadVideo; without one it dismisses the dialog and shows a data error toast.
 */
package com.bb.aa.n3;

import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.dialog.DownloadTipDialog;
import com.bb.aa.download.VideoDownloader;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.fragment.detail.DragSubFragment;

public class ShareTask implements Runnable {
    public final DragSubFragment fragment;
    public final VideoItem video;

    public ShareTask(DragSubFragment f, VideoItem video) {
        this.fragment = f;
        this.video = video;
    }

    @Override
    public void run() {
        if (video.getUrlSource() != null) {
            // Unlike DownloadShareTask, no listener is passed, so nothing in this class dismisses
            // the tip after the download starts.
            DownloadTipDialog.getInstance().showTip(fragment.activity, 1);
            VideoDownloader.instance.downloadVideo(video);
        } else {
            //不知道视频地址
            DownloadTipDialog.getInstance().dismissTip();
            ToastUtils2.show(fragment.activity, R.string.data_error_try);
        }
    }
}
