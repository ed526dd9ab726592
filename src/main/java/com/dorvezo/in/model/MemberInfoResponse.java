package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.MemberInfo;

public class MemberInfoResponse extends BaseResponse {
    public MemberInfo data;

    public MemberInfo getData() {
        return data;
    }

    public void setData(MemberInfo data) {
        this.data = data;
    }
}
