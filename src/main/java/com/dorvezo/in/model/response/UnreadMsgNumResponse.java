/*
 * Response wrapper that adds one data field, of type UnreadMsgNumData, to what it inherits from
 * BaseResponse.
 */
package com.dorvezo.in.model.response;

public class UnreadMsgNumResponse extends BaseResponse {

    public UnreadMsgNumData data;

    public UnreadMsgNumData getData() {
        return data;
    }

    public void setData(UnreadMsgNumData data) {
        this.data = data;
    }

}
