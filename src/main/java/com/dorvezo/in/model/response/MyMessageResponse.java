/*
 * Extends BaseResponse with a list of message items as its payload; the list is null, not empty,
 * until it is set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class MyMessageResponse extends BaseResponse {
    public ArrayList<MyMessageItem> data;

    public ArrayList<MyMessageItem> getData() {
        return data;
    }

    public void setData(ArrayList<MyMessageItem> data) {
        this.data = data;
    }
}
