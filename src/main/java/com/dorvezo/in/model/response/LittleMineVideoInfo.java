package com.dorvezo.in.model.response;

/**
 * The member's own short videos (LittleMyVideoListResponse); VideoListBean is one published video
 * (LittlePublishResponse). No field of either is read in the app.
 */
public class LittleMineVideoInfo {

    public static class VideoListBean {
    }
}
