package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

public class LoginResponse extends BaseResponse {
    public LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}
