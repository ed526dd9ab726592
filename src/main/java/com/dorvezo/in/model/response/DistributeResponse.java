/*
 * Carries a list of DistributeItem entries in data on top of BaseResponse; the list is null until
 * set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class DistributeResponse extends BaseResponse {

    public ArrayList<DistributeItem> data;

    public ArrayList<DistributeItem> getData() {
        return data;
    }

    public void setData(ArrayList<DistributeItem> data) {
        this.data = data;
    }
}
