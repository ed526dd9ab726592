package com.app.base.play;

/**
 * Callback of the wait-before-next-video countdown.
 */
public interface WaitPlayCallback {
    /** offset runs from 1 down to 0 while waiting; -1 hides the progress. */
    void timeProgress(float offset, WaitPlayModel task);

    /** The wait is over. */
    boolean timeFinish();

    /** A wait starts: the current prepare no longer counts as a user's play. */
    void setPreparePlay();
}
