/*
 * Extends BaseResponse with a single BindWechatData payload, which is null until set.
 */
package com.dorvezo.in.model.response;

public class BindWechatResponse extends BaseResponse {
    public BindWechatData data;

    public BindWechatData getData() {
        return data;
    }

    public void setData(BindWechatData data) {
        this.data = data;
    }
}
