/*
 * Wraps an EventReportData together with an int isShowAD flag; the int starts at 0 and the data at
 * null until set.
 */
package com.dorvezo.in.model;

public class EventReportParams {
    public EventReportData eventReport;
    public int isShowAD;

    public EventReportData getEventReport() {
        return eventReport;
    }

    public int getIsShowAD() {
        return isShowAD;
    }

    public void setEventReport(EventReportData eventReport) {
        this.eventReport = eventReport;
    }

    public void setIsShowAD(int isShowAD) {
        this.isShowAD = isShowAD;
    }
}
