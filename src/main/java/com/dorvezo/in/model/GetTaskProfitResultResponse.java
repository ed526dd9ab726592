package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.GetTaskProfitResult;

/**
 * Reward of a finished task (POST /task/group/profit, /v2/task/{group}/{id}/profit).
 */
public class GetTaskProfitResultResponse extends BaseResponse {
    public GetTaskProfitResult data;

    public GetTaskProfitResult getData() {
        return data;
    }

    public void setData(GetTaskProfitResult data) {
        this.data = data;
    }
}
