package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

public class TimerCoinsResultResponse extends BaseResponse {
    public TimerCoinsResultData data;

    public TimerCoinsResultData getData() {
        return data;
    }

    public void setData(TimerCoinsResultData data) {
        this.data = data;
    }
}
