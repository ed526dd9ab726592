package com.dorvezo.in.model.response;

/**
 * data stays null until set, so check it before reading profit.
 */
public class MemberProfitWorkerResponse extends BaseResponse{
    public MemberProfitWorkerData data;

    public MemberProfitWorkerData getData() {
        return data;
    }

    public void setData(MemberProfitWorkerData data) {
        this.data = data;
    }
}
