/*
 * Response wrapper adding a single data field that carries one VideoItem.
 */
package com.dorvezo.in.model.response;

public class VideoDetailResponse extends BaseResponse {
    public VideoItem data;

    public VideoItem getData() {
        return data;
    }

    public void setData(VideoItem data) {
        this.data = data;
    }
}
