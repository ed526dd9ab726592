/*
 * Wraps a list of DetailReviewItem entries in data, alongside the BaseResponse fields; data stays
 * null until set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class DetailReviewResponse extends BaseResponse {
    public ArrayList<DetailReviewItem> data;

    public ArrayList<DetailReviewItem> getData() {
        return data;
    }

    public void setData(ArrayList<DetailReviewItem> data) {
        this.data = data;
    }
}
