/*
 * Adds one WithdrawResData payload, held in data, to BaseResponse.
 */
package com.dorvezo.in.model.response;

public class WithdrawResponse extends BaseResponse {
    public WithdrawResData data;

    public WithdrawResData getData() {
        return data;
    }

    public void setData(WithdrawResData data) {
        this.data = data;
    }
}
