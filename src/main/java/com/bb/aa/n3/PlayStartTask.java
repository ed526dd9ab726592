/*
 * Runs when playback is reported as started and brings the detail fragment's player, cover and
 * loading view in line with the panel state.
 */
package com.bb.aa.n3;

import com.bb.aa.util.LogUtils;
import com.dorvezo.in.ui.fragment.detail.DragDetailFragment;
import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;

public class PlayStartTask implements Runnable {
    public final DragDetailFragment fragment;

    public PlayStartTask(DragDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        if (fragment.isActivityDestroy()) {
            return;
        }
        //不处于显示状态时，收到回调了
        if (!fragment.inShow) {
            if (fragment.mAliyunVodPlayerView != null) {
                fragment.mAliyunVodPlayerView.pause();
            }
        }
        //播放之前，panel被隐藏了。
        if (fragment.interactView != null && fragment.interactView.getSlideState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            // Reached only when interactView exists and its panel is HIDDEN; a null interactView
            // takes the else branch.
            fragment.mAliyunVodPlayerView.onStop();
        } else {
            LogUtils.logDebug("play 真正开始播放：" + System.currentTimeMillis());
            // Marks the player ready, hides the cover and fades out the loading view; this also
            // runs after the pause above when the fragment is not shown.
            fragment.isPrepared = true;
            fragment.updateCoverVisibility(false, true);
            fragment.alphaHide(fragment.loading);
        }
    }
}
