package com.dorvezo.in.model.msg;

/**
 * Posted when a video is counted as watched.
 */
public class WatchMessage {
    public long id;   //video id

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
