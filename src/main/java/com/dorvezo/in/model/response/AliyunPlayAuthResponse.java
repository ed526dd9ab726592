/*
 * Extends BaseResponse with one AliyunPlayAuthData payload in data, which is null until set.
 */
package com.dorvezo.in.model.response;

public class AliyunPlayAuthResponse extends BaseResponse {
    public AliyunPlayAuthData data;

    public AliyunPlayAuthData getData() {
        return data;
    }

    public void setData(AliyunPlayAuthData data) {
        this.data = data;
    }
}
