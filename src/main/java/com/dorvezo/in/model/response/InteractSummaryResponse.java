/*
 * Wraps a list of InteractSummaryItem entries in data, added to the BaseResponse fields; data is
 * null until set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class InteractSummaryResponse extends BaseResponse {
    public ArrayList<InteractSummaryItem> data;

    public ArrayList<InteractSummaryItem> getData() {
        return data;
    }

    public void setData(ArrayList<InteractSummaryItem> data) {
        this.data = data;
    }
}
