/*
 * Downloads a video and then opens the share screen for it from the fragment's activity. With a
 * source URL, run shows the shared DownloadTipDialog and passes the video and a listener to
 * VideoDownloader. The listener's callbacks dismiss that same dialog and read its cancel flag.
 * Without a URL, run dismisses the dialog and shows an error toast.
 */
package com.bb.aa.n3;

import com.bb.aa.util.LogUtils;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.ShareHelper;
import com.bb.aa.dialog.DownloadTipDialog;
import com.bb.aa.download.DefaultDownloadListener;
import com.bb.aa.download.VideoDownloader;
import com.dorvezo.in.R;
import com.dorvezo.in.model.box.DownloadVideo;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.fragment.detail.DragSubFragment;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class DownloadShareTask implements Runnable {
    public final DragSubFragment fragment;
    public final VideoItem video;

    public DownloadShareTask(DragSubFragment f, VideoItem video) {
        this.fragment = f;
        this.video = video;
    }

    @Override
    public void run() {
        if (video.getUrlSource() != null) {
            // Passes 2 where ShareTask passes 1; the tip stays shown until onFinish or onError
            // dismisses it.
            DownloadTipDialog.getInstance().showTip(fragment.activity, 2);
            VideoDownloader videoDownloader = VideoDownloader.instance;
            //直接下载
            videoDownloader.download(video, new DefaultDownloadListener() {
                @Override
                public void onProgress(Progress progress) {
                    super.onProgress(progress);
                    LogUtils.logDebug("下载进度：" + progress.currentSize + "/" + progress.totalSize);
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    // Sharing starts only if the tip dialog was not cancelled during the download.
                    // The item shared is progress.extra1, which must hold a DownloadVideo or the
                    // cast throws ClassCastException.
                    super.onFinish(file, progress);
                    //隐藏进度条
                    DownloadTipDialog.getInstance().dismissTip();
                    //判断是否是取消
                    if (!DownloadTipDialog.getInstance().isCancelled()) {
                        //打开分享界面
                        ShareHelper.getInstance().shareVideo(fragment.activity, "whatsappstatus", (DownloadVideo) progress.extra1);
                    }
                }

                @Override
                public void onError(Progress progress) {
                    super.onError(progress);
                    //隐藏进度条
                    DownloadTipDialog.getInstance().dismissTip();
                    ToastUtils2.show(fragment.activity, R.string.download_errortip_before_share);
                }
            });

        } else {
            //不知道视频地址
            DownloadTipDialog.getInstance().dismissTip();
            ToastUtils2.show(fragment.activity, R.string.download_errortip_before_share);
        }
    }
}
