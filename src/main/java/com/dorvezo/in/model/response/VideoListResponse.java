package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class VideoListResponse extends BaseResponse {
    public ArrayList<VideoItem> data;

    public ArrayList<VideoItem> getData() {
        return data;
    }

    public void setData(ArrayList<VideoItem> data) {
        this.data = data;
    }
}
