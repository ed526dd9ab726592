/*
 * Holds a list of CommentsItem entries in data on top of BaseResponse; data is null until
 * assigned.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class HomeHotCommentsResponse extends BaseResponse {

    public ArrayList<CommentsItem> data;

    public ArrayList<CommentsItem> getData() {
        return data;
    }

    public void setData(ArrayList<CommentsItem> data) {
        this.data = data;
    }
}
