/*
 * Extends BaseResponse with a data list of CommonConfigItem entries. The list is null rather than
 * empty until set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class CommonConfigResponse extends BaseResponse {
    public ArrayList<CommonConfigItem> data;

    public ArrayList<CommonConfigItem> getData() {
        return data;
    }

    public void setData(ArrayList<CommonConfigItem> data) {
        this.data = data;
    }
}
