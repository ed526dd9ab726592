/*
 * Couples an eid string with an EventReportEbody, the unit that EventReportData keeps in its use
 * and click slots.
 */
package com.dorvezo.in.model;

public class EventReportItem {
    public EventReportEbody ebody;
    public String eid;

    public EventReportEbody getEbody() {
        return ebody;
    }

    public String getEid() {
        return eid;
    }

    public void setEbody(EventReportEbody ebody) {
        this.ebody = ebody;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
