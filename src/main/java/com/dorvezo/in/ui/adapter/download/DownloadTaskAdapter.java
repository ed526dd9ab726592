package com.dorvezo.in.ui.adapter.download;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ProgressBar;

import com.app.lib.helper.FrescoImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.box.DownloadVideo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：one row per OkDownload task, with its progress kept up to date while the list shows.
 * type 0 lists every task, 1 the unfinished ones, 2 the finished ones.
 */
public class DownloadTaskAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_DOWNLOADING = 1;
    public static final int TYPE_FINISH = 2;

    private final int type;
    private final String listenerTag = "DownloadTaskAdapter" + hashCode();

    public DownloadTaskAdapter(int type) {
        super(R.layout.listitem_download_task);
        this.type = type;
    }

    /**
     * Reloads the rows from the OkDownload queue, newest first.
     */
    public void updateData() {
        unRegister();
        List<DownloadTask> tasks = new ArrayList<>();
        for (DownloadTask task : OkDownload.getInstance().getAllTask()) {
            boolean finished = task.progress.status == Progress.FINISH;
            if (type == TYPE_ALL || (type == TYPE_FINISH) == finished) {
                tasks.add(task);
            }
        }
        java.util.Collections.sort(tasks, (a, b) -> Long.compare(b.progress.date, a.progress.date));
        for (DownloadTask task : tasks) {
            task.register(new RowListener(task));
        }
        setNewData(tasks);
    }

    /**
     * For when the list's page goes: the tasks stop reporting to this list.
     */
    public void unRegister() {
        for (DownloadTask task : getData()) {
            task.unRegister(listenerTag);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadTask task) {
        Progress progress = task.progress;
        DownloadVideo video = progress.extra1 instanceof DownloadVideo ? (DownloadVideo) progress.extra1 : null;
        String name = video != null && !TextUtils.isEmpty(video.getVideoName()) ? video.getVideoName() : progress.fileName;
        helper.setText(R.id.titleTv, name == null ? "" : name);
        if (video != null && !TextUtils.isEmpty(video.getVideoCover())) {
            FrescoImageLoader.loadImage(video.getVideoCover(), (SimpleDraweeView) helper.getView(R.id.img));
        } else {
            ((SimpleDraweeView) helper.getView(R.id.img)).setImageURI((android.net.Uri) null);
        }
        ProgressBar bar = helper.getView(R.id.progressBar);
        bar.setMax(10000);
        bar.setProgress((int) (progress.fraction * 10000));
        String size = Formatter.formatFileSize(mContext, progress.currentSize);
        if (progress.totalSize > 0) {
            size += "/" + Formatter.formatFileSize(mContext, progress.totalSize);
        }
        helper.setText(R.id.tv_size, size);
        helper.setText(R.id.statusTv, statusText(progress.status));
        helper.addOnClickListener(R.id.iv_download_delete);
    }

    private int statusText(int status) {
        switch (status) {
            case Progress.WAITING:
                return R.string.download_status_waiting;
            case Progress.LOADING:
                return R.string.download_status_loading;
            case Progress.PAUSE:
                return R.string.download_status_pause;
            case Progress.ERROR:
                return R.string.download_status_error;
            case Progress.FINISH:
                return R.string.download_status_finish;
            default:
                return R.string.download_status_none;
        }
    }

    private void refreshRow(DownloadTask task) {
        int index = getData().indexOf(task);
        if (index >= 0) {
            notifyItemChanged(index + getHeaderLayoutCount());
        }
    }

    /**
     * Redraws the task's row on every progress event; a removed task leaves the list.
     */
    private class RowListener extends DownloadListener {
        private final DownloadTask task;

        RowListener(DownloadTask task) {
            super(listenerTag);
            this.task = task;
        }

        @Override
        public void onStart(Progress progress) {
            refreshRow(task);
        }

        @Override
        public void onProgress(Progress progress) {
            refreshRow(task);
        }

        @Override
        public void onError(Progress progress) {
            refreshRow(task);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            if (type == TYPE_DOWNLOADING) {
                updateData();
            } else {
                refreshRow(task);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            int index = getData().indexOf(task);
            if (index >= 0) {
                remove(index);
            }
        }
    }
}
