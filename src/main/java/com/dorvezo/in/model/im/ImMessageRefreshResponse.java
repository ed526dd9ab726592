package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * The message changed by a worker hire / receive / remind action.
 */
public class ImMessageRefreshResponse extends BaseResponse {
    public ImMessage data;

    public ImMessage getData() {
        return data;
    }

    public void setData(ImMessage data) {
        this.data = data;
    }
}
