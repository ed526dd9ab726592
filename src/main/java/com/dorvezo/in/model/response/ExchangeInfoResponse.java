package com.dorvezo.in.model.response;

public class ExchangeInfoResponse extends BaseResponse {
    public ExchangeInfo data;

    public ExchangeInfo getData() {
        return data;
    }

    public void setData(ExchangeInfo data) {
        this.data = data;
    }
}
