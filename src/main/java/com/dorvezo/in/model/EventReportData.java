/*
 * Pairs two EventReportItem entries, one in the use slot and one in the click slot; either stays
 * null until its setter is called.
 */
package com.dorvezo.in.model;

public class EventReportData {
    public EventReportItem use;
    public EventReportItem click;

    public EventReportItem getClick() {
        return click;
    }

    public EventReportItem getUse() {
        return use;
    }

    public void setClick(EventReportItem click) {
        this.click = click;
    }

    public void setUse(EventReportItem use) {
        this.use = use;
    }
}
