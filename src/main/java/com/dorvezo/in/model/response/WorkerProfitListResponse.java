/*
 * Adds a list of WorkerProfitListItem entries, held in data, to BaseResponse. The list stays null
 * until set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

/**
 * 赚钱记录
 */
public class WorkerProfitListResponse extends BaseResponse {

    public ArrayList<WorkerProfitListItem> data;

    public ArrayList<WorkerProfitListItem> getData() {
        return data;
    }

    public void setData(ArrayList<WorkerProfitListItem> data) {
        this.data = data;
    }
}
