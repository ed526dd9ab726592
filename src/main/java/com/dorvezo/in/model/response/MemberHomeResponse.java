/*
 * Adds a single home-data payload field on top of BaseResponse; data stays null until it is set.
 */
package com.dorvezo.in.model.response;

public class MemberHomeResponse extends BaseResponse {
    public MemberHomeData data;

    public MemberHomeData getData() {
        return data;
    }

    public void setData(MemberHomeData data) {
        this.data = data;
    }
}
