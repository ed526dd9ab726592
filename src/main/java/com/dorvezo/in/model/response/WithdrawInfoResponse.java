/*
 * Adds one WithdrawInfoData payload, held in data, to what BaseResponse provides.
 */
package com.dorvezo.in.model.response;

public class WithdrawInfoResponse extends BaseResponse {
    public WithdrawInfoData data;

    public WithdrawInfoData getData() {
        return data;
    }

    public void setData(WithdrawInfoData data) {
        this.data = data;
    }
}
