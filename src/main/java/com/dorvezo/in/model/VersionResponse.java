package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

public class VersionResponse extends BaseResponse {
    public VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }
}
