/*
 * Holds a start time and an init time as longs, two int progress values and a hasWatch flag for
 * one playback. The numbers start at 0 and the flag at false until set.
 */
package com.dorvezo.in.model;

public class PlayInitParams {
    public long startTime;
    public long initTime;
    /**
     * playProgress and realPlayProgress are stored and set separately; nothing here keeps them
     * equal or in any order.
     */
    public int playProgress;
    public int realPlayProgress;
    /**
     * Changed only through setHasWatch, so it stays false unless a caller sets it.
     */
    public boolean hasWatch;

    public long getInitTime() {
        return initTime;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public int getRealPlayProgress() {
        return realPlayProgress;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isHasWatch() {
        return hasWatch;
    }

    public void setHasWatch(boolean hasWatch) {
        this.hasWatch = hasWatch;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setRealPlayProgress(int realPlayProgress) {
        this.realPlayProgress = realPlayProgress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
