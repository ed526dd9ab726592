package com.app.base.play;

import android.os.Handler;
import android.os.Looper;

import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.fragment.detail.DetailModel;
import com.dorvezo.in.widget.pop.VideoListPop;

/**
 * 播放结束后等待一段时间再播下一个视频：倒计时中回调进度（1 → 0），结束回调 timeFinish。
 */
public class WaitPlayModel {
    /** Length of the wait in ms. */
    public static final long WAIT_MILLIS = 5000L;
    private static final long TICK_MILLIS = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DetailModel detailModel;
    private WaitPlayCallback callback;
    private VideoItem video;
    private VideoListPop videoListPop;
    private long startedAt = -1L;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startedAt < 0 || callback == null) {
                return;
            }
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed >= WAIT_MILLIS) {
                startedAt = -1L;
                callback.timeProgress(-1f, WaitPlayModel.this);
                callback.timeFinish();
                return;
            }
            callback.timeProgress(1f - (float) elapsed / WAIT_MILLIS, WaitPlayModel.this);
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public void bindDetailModel(DetailModel detailModel) {
        this.detailModel = detailModel;
    }

    public DetailModel getDetailModel() {
        return detailModel;
    }

    /** The list of next videos offered while waiting. */
    public void setVideoListPop(VideoListPop videoListPop) {
        this.videoListPop = videoListPop;
    }

    /** True while a wait runs and a list pop is set: the user may pick the next video. */
    public boolean shouldShowVideoList() {
        return videoListPop != null && startedAt >= 0;
    }

    public void setCallback(WaitPlayCallback callback) {
        this.callback = callback;
    }

    public VideoItem getVideo() {
        return video;
    }

    /** Starts (or restarts) the wait after the video. */
    public void startWait(VideoItem video) {
        this.video = video;
        handler.removeCallbacks(tick);
        if (callback != null) {
            callback.setPreparePlay();
        }
        startedAt = System.currentTimeMillis();
        handler.post(tick);
    }

    /** Stops the wait without finishing it. */
    public void release() {
        handler.removeCallbacks(tick);
        if (startedAt >= 0 && callback != null) {
            callback.timeProgress(-1f, this);
        }
        startedAt = -1L;
    }
}
