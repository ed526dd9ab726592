package com.dorvezo.in.model.box;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import java.io.Serializable;

/**
 * A downloaded video, stored in ObjectBox (see DownloadVideo_ / DownloadVideoCursor) and handed to
 * the download list and the share flow (Bundle "video", download extra), hence Serializable.
 */
@Entity
public class DownloadVideo implements Serializable {
    @Id
    public long id;
    public long videoId;
    public String videoName;
    public String videoSource;
    public String videoCover;
    public String fileName;   //name of the saved file
    public String downloadUrl;

    public DownloadVideo() {
    }

    /** ObjectBox reads a stored record through this constructor (the model in MyObjectBox names no no-arg one). */
    public DownloadVideo(long id, long videoId, String videoName, String videoSource, String videoCover, String fileName, String downloadUrl) {
        this.id = id;
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoSource = videoSource;
        this.videoCover = videoCover;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    public long getId() {
        return id;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
