/*
 * Response body whose data field carries the list of MPVirtualCodeItem ad configurations, on top
 * of the fields BaseResponse holds.
 */
package com.dorvezo.in.model.ad;

import com.dorvezo.in.model.response.BaseResponse;

import java.util.ArrayList;

public class MPAdConfigResponse extends BaseResponse {
    public ArrayList<MPVirtualCodeItem> data;

    public ArrayList<MPVirtualCodeItem> getData() {
        return data;
    }

    public void setData(ArrayList<MPVirtualCodeItem> data) {
        this.data = data;
    }

}
