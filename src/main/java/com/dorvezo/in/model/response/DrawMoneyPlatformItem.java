/*
 * Pairs an int platform code with an enable flag; they start at 0 and false, and the accessors
 * only read or assign them.
 */
package com.dorvezo.in.model.response;

public class DrawMoneyPlatformItem {
    public int platform;
    public boolean enable;

    public int getPlatform() {
        return platform;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
