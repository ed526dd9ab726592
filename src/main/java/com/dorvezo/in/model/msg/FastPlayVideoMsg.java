package com.dorvezo.in.model.msg;

/**
 * Asks the home screen to start playing the video feed.
 */
public class FastPlayVideoMsg {
    public String doCountType;   //how the play is counted, e.g. "3" from the video tip banner

    public String getDoCountType() {
        return doCountType;
    }

    public void setDoCountType(String doCountType) {
        this.doCountType = doCountType;
    }
}
