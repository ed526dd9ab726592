package com.bb.aa.download;

import android.text.TextUtils;

import com.bb.aa.n4.FileUtils;
import com.bb.aa.util.BoxStoreHolder;
import com.dorvezo.in.model.box.DownloadVideo;
import com.dorvezo.in.model.response.VideoItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * 视频下载：每个视频一条 DownloadVideo 记录（ObjectBox），OkDownload 任务的 tag 为记录 id，
 * progress.extra1 为该记录；文件保存到 FileUtils.getDownloadDir()（下载后的播放页从这里读取）。
 */
public class VideoDownloader {

    public static final VideoDownloader instance = new VideoDownloader();

    private VideoDownloader() {
    }

    private Box<DownloadVideo> box() {
        BoxStore store = BoxStoreHolder.INSTANCE.getBoxStore();
        return store == null ? null : store.boxFor(DownloadVideo.class);
    }

    private DownloadVideo findRecord(long videoId) {
        Box<DownloadVideo> box = box();
        if (box == null) {
            return null;
        }
        List<DownloadVideo> all = box.getAll();
        for (DownloadVideo v : all) {
            if (v.getVideoId() == videoId) {
                return v;
            }
        }
        return null;
    }

    private static String urlOf(VideoItem video) {
        return video.getUrlSource() == null ? null : video.getUrlSource().getUri();
    }

    /** Starts (or resumes) the download of the video; the listener gets its events. */
    public void download(VideoItem video, DownloadListener listener) {
        String url = video == null ? null : urlOf(video);
        if (video == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                Progress progress = new Progress();
                progress.status = Progress.ERROR;
                listener.onError(progress);
            }
            return;
        }
        DownloadVideo record = findRecord(video.getId());
        if (record == null) {
            record = new DownloadVideo();
            record.setVideoId(video.getId());
        }
        record.setVideoName(video.getTitle());
        record.setVideoSource(video.getSource());
        record.setVideoCover(video.getCover());
        record.setFileName(video.getId() + ".mp4");
        record.setDownloadUrl(url);
        Box<DownloadVideo> box = box();
        if (box != null) {
            box.put(record);
        }
        String tag = String.valueOf(record.getId() != 0 ? record.getId() : video.getId());
        DownloadTask task = OkDownload.request(tag, OkGo.<File>get(url))
                .folder(FileUtils.getDownloadDir())
                .fileName(record.getFileName())
                .extra1(record)
                .save();
        if (listener != null) {
            task.register(listener);
        }
        task.start();
    }

    /** Download without a listener (the download list shows its progress). */
    public void downloadVideo(VideoItem video) {
        download(video, null);
    }

    /** True when the video has a record and its file is on disk. */
    public boolean isDownloaded(VideoItem video) {
        if (video == null) {
            return false;
        }
        DownloadVideo record = findRecord(video.getId());
        if (record == null || TextUtils.isEmpty(record.getFileName())) {
            return false;
        }
        return new File(FileUtils.getDownloadDir(), record.getFileName()).exists();
    }

    /** Removes the stored record with this id. */
    public void deleteById(long id) {
        Box<DownloadVideo> box = box();
        if (box != null) {
            box.remove(id);
        }
    }
}
