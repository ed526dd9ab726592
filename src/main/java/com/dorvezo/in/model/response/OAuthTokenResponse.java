package com.dorvezo.in.model.response;

public class OAuthTokenResponse extends BaseResponse {
    public OAuthToken data;

    public OAuthToken getData() {
        return data;
    }

    public void setData(OAuthToken data) {
        this.data = data;
    }
}
