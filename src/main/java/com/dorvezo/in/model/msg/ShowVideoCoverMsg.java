package com.dorvezo.in.model.msg;

/**
 * Shows (true) or hides (false) the cover of the detail video while the panel is dragged.
 */
public class ShowVideoCoverMsg {
    public boolean show;

    public ShowVideoCoverMsg() {
    }

    public ShowVideoCoverMsg(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
