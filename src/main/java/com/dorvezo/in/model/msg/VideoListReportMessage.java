/*
 * Carries one list index, passed to the only constructor.
 */
package com.dorvezo.in.model.msg;

public class VideoListReportMessage {
    public VideoListReportMessage (int index) {
        this.index = index;
    }
    public int index;
}
