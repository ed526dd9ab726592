package com.dorvezo.in.model.response;

public class StringResponse extends BaseResponse {
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
