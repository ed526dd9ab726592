/*
 * Adds a list of WithdrawRecordItem entries, held in data, to BaseResponse. The list stays null
 * until set, so check it before iterating.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class WithdrawRecordsResponse extends BaseResponse {
    public ArrayList<WithdrawRecordItem> data;

    public ArrayList<WithdrawRecordItem> getData() {
        return data;
    }

    public void setData(ArrayList<WithdrawRecordItem> data) {
        this.data = data;
    }
}
