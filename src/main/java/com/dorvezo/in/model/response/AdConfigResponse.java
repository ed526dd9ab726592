/*
 * Extends BaseResponse with a data list of AdConfigItem entries, which is null until set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class AdConfigResponse extends BaseResponse {
    public ArrayList<AdConfigItem> data;

    public ArrayList<AdConfigItem> getData() {
        return data;
    }

    public void setData(ArrayList<AdConfigItem> data) {
        this.data = data;
    }
}
