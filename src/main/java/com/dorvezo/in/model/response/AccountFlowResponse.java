/*
 * Extends BaseResponse with a data list of AccountFlowItem entries. The list stays null until set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class AccountFlowResponse extends BaseResponse {
    public ArrayList<AccountFlowItem> data;

    public ArrayList<AccountFlowItem> getData() {
        return data;
    }

    public void setData(ArrayList<AccountFlowItem> data) {
        this.data = data;
    }
}
