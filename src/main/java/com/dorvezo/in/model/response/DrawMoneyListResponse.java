/*
 * Carries the DrawMoneyItem entries in data alongside the BaseResponse fields; data is null until
 * set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class DrawMoneyListResponse extends BaseResponse {
    public ArrayList<DrawMoneyItem> data;

    public ArrayList<DrawMoneyItem> getData() {
        return data;
    }

    public void setData(ArrayList<DrawMoneyItem> data) {
        this.data = data;
    }
}
