/*
 * Carries a list of FindTopicItem entries in data alongside the BaseResponse fields; data stays
 * null until set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class FindToplistResponse extends BaseResponse {

    public ArrayList<FindTopicItem> data;

    public ArrayList<FindTopicItem> getData() {
        return data;
    }

    public void setData(ArrayList<FindTopicItem> data) {
        this.data = data;
    }
}
