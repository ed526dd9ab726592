package com.bb.aa.download;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * 下载监听的默认实现：各事件默认不做处理，调用方只覆盖需要的事件。
 */
public class DefaultDownloadListener extends DownloadListener {

    public DefaultDownloadListener() {
        super("DefaultDownloadListener@" + System.nanoTime());
    }

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onError(Progress progress) {
    }

    @Override
    public void onFinish(File file, Progress progress) {
    }

    @Override
    public void onRemove(Progress progress) {
    }
}
