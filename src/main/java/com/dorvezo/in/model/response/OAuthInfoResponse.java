package com.dorvezo.in.model.response;

public class OAuthInfoResponse extends BaseResponse {
    public OAuthInfo data;

    public OAuthInfo getData() {
        return data;
    }

    public void setData(OAuthInfo data) {
        this.data = data;
    }
}
