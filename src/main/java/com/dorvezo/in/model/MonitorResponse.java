/*
 * Adds a MonitorData payload, in the data field, to whatever BaseResponse carries; data is null
 * until set.
 */
package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

public class MonitorResponse extends BaseResponse {
    public MonitorData data;

    public MonitorData getData() {
        return data;
    }

    public void setData(MonitorData data) {
        this.data = data;
    }
}
