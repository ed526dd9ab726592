// Stand-in for OkGo 3.x FileCallback: writes the response body to a file, reporting Progress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = destFileDir;
        if (TextUtils.isEmpty(dir)) {
            dir = Environment.getExternalStorageDirectory() + File.separator + "download";
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            name = response.request().url().pathSegments().isEmpty() ? "" : response.request().url().pathSegments()
                    .get(response.request().url().pathSegments().size() - 1);
            if (TextUtils.isEmpty(name)) name = "download_" + System.currentTimeMillis();
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        if (file.exists()) file.delete();

        ResponseBody body = response.body();
        if (body == null) return null;
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = dir;
        progress.fileName = name;
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = body.contentLength();
        progress.status = Progress.LOADING;
        long lastPost = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.add(len);
                long now = System.currentTimeMillis();
                if (now - lastPost >= 300 || progress.currentSize == progress.totalSize) {
                    lastPost = now;
                    postProgress(progress);
                }
            }
            out.flush();
        }
        progress.status = Progress.FINISH;
        progress.fraction = 1f;
        postProgress(progress);
        return file;
    }

    private void postProgress(Progress progress) {
        final Progress copy = new Progress();
        copy.url = progress.url;
        copy.folder = progress.folder;
        copy.fileName = progress.fileName;
        copy.filePath = progress.filePath;
        copy.totalSize = progress.totalSize;
        copy.currentSize = progress.currentSize;
        copy.fraction = progress.fraction;
        copy.status = progress.status;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(copy));
    }
}
