/*
 * A ProgressBar that, after every setProgress(int) call, gives an optional listener the progress
 * as a fraction of the maximum.
 */
package com.dorvezo.in.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dorvezo.in.R;

/**
 * 自定义ProgressBar可设置百分比监听器
 */

public class ListenerProgressBar extends ProgressBar {
    public ProgressListener listener;

    public ListenerProgressBar(Context context) {
        this(context, null);
    }

    public ListenerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.progressBarStyle);
    }

    public ListenerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        if (listener != null) {
            // Reads getProgress() rather than the argument because the bar clamps out-of-range
            // values; a progress of 30 with a max of 100 reports 0.3.
            listener.onProgress(getProgress() * 1.0f / getMax());
        }
    }
}
