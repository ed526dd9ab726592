/*
 * Holds the upload address, upload auth and video id for one video upload. It has the same shape
 * as LittleImageUploadAuthInfo but no URL field.
 */
package com.dorvezo.in.model;

public class LittleVideoUploadAuthInfo {

    public String uploadAddress;
    public String videoId;
    public String uploadAuth;

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
