package com.dorvezo.in.model;

/**
 * EventBus message posted while the update APK downloads.
 */
public class DownloadProgressItem {
    public int progress;   //0..100

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
