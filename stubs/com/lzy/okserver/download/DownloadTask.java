// Stand-in for OkServer 2.x DownloadTask: a resumable file download over okhttp with start/pause/remove.
package com.lzy.okserver.download;

import android.os.Handler;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class DownloadTask {
    public Progress progress;
    private final Request<File, ? extends Request> request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private volatile Call call;
    private volatile Thread worker;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void unRegister(String tag) {
        for (DownloadListener l : new ArrayList<>(listeners)) {
            if (tag != null && tag.equals(l.tag)) listeners.remove(l);
        }
    }

    /** Starts or resumes the download on a worker thread; a finished or running task is left alone. */
    public synchronized void start() {
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) return;
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            post(() -> { for (DownloadListener l : listeners) l.onFinish(new File(progress.filePath), progress); });
            return;
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        worker = new Thread(this::run, "OkDownload-" + progress.tag);
        worker.start();
    }

    public void restart() {
        pause();
        if (progress.filePath != null) new File(progress.filePath).delete();
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    public void pause() {
        Call c = call;
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
            if (c != null) c.cancel();
            post(() -> { for (DownloadListener l : listeners) l.onProgress(progress); });
        }
    }

    public void remove() {
        remove(false);
    }

    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        if (isDeleteFile && progress.filePath != null) new File(progress.filePath).delete();
        OkDownload.getInstance().removeTask(progress.tag);
        final List<DownloadListener> copy = new ArrayList<>(listeners);
        post(() -> { for (DownloadListener l : copy) l.onRemove(progress); });
        listeners.clear();
        return this;
    }

    private void run() {
        if (TextUtils.isEmpty(progress.fileName)) {
            String url = progress.url;
            int slash = url == null ? -1 : url.lastIndexOf('/');
            String name = slash >= 0 ? url.substring(slash + 1) : "";
            int q = name.indexOf('?');
            if (q >= 0) name = name.substring(0, q);
            progress.fileName = TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
        }
        File folder = new File(progress.folder);
        folder.mkdirs();
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long start = file.exists() ? file.length() : 0;
        if (start == 0) progress.currentSize = 0;
        progress.status = Progress.LOADING;
        post(() -> { for (DownloadListener l : listeners) l.onStart(progress); });
        try {
            okhttp3.Request.Builder builder = request.generateRequest().newBuilder();
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            try (okhttp3.Response response = call.execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                boolean append = start > 0 && response.code() == 206;
                ResponseBody body = response.body();
                if (body == null) throw new java.io.IOException("empty body");
                progress.currentSize = append ? start : 0;
                progress.totalSize = body.contentLength() < 0 ? -1 : progress.currentSize + body.contentLength();
                long lastPost = 0;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while (progress.status == Progress.LOADING && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        progress.add(len);
                        long now = System.currentTimeMillis();
                        if (now - lastPost >= 300) {
                            lastPost = now;
                            post(() -> { for (DownloadListener l : listeners) l.onProgress(progress); });
                        }
                    }
                }
            }
            if (progress.status != Progress.LOADING) return;
            progress.status = Progress.FINISH;
            progress.fraction = 1f;
            progress.totalSize = progress.currentSize;
            post(() -> {
                for (DownloadListener l : new ArrayList<>(listeners)) l.onProgress(progress);
                for (DownloadListener l : new ArrayList<>(listeners)) l.onFinish(file, progress);
            });
        } catch (Throwable t) {
            if (progress.status == Progress.PAUSE) return;
            progress.status = Progress.ERROR;
            progress.exception = t;
            post(() -> { for (DownloadListener l : new ArrayList<>(listeners)) l.onError(progress); });
        }
    }

    private void post(Runnable r) {
        Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(r);
    }
}
