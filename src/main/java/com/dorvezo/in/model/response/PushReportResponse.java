/*
 * Extends BaseResponse with a PushReportData payload taken from the parent model package rather
 * than this one.
 */
package com.dorvezo.in.model.response;

import com.dorvezo.in.model.PushReportData;

public class PushReportResponse extends BaseResponse {
    public PushReportData data;

    public PushReportData getData() {
        return data;
    }

    public void setData(PushReportData data) {
        this.data = data;
    }
}
