/*
 * Holds a playAuth string, a requestId and an AliyunVideoMetaData object. videoMeta is stored by
 * reference and stays null until set, so readers should check it before use.
 */
package com.dorvezo.in.model.response;

public class AliyunPlayAuthData {
    public String playAuth;
    public String requestId;
    public AliyunVideoMetaData videoMeta;

    public String getPlayAuth() {
        return playAuth;
    }

    public String getRequestId() {
        return requestId;
    }

    public AliyunVideoMetaData getVideoMeta() {
        return videoMeta;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVideoMeta(AliyunVideoMetaData videoMeta) {
        this.videoMeta = videoMeta;
    }
}
