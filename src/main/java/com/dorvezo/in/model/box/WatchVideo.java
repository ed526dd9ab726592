package com.dorvezo.in.model.box;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * How long a user watched a video, stored in ObjectBox (see WatchVideo_ / WatchVideoCursor).
 */
@Entity
public class WatchVideo {
    @Id
    public long id;
    public long videoId;
    public long watchTime;
    public long videoTime;
    public String userId;

    public long getId() {
        return id;
    }

    public long getVideoId() {
        return videoId;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
