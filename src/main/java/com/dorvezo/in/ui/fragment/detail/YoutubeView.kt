package com.dorvezo.`in`.ui.fragment.detail

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The part of the detail page above the sliding panel. DetailModel sets its height as the panel
 * moves: 0 while the panel is fully up, the whole free height while it is collapsed. The callback
 * hears the size and the resulting state.
 */
class YoutubeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class YoutubeState {
        MAXIMIZED,
        MOVING,
        MINIMIZED
    }

    interface YoutubeCallback {
        fun onStateChanged(state: YoutubeState?)
        fun onReady()
        fun onProgress(progress: Int)
        fun onSizeChanged(width: Int, height: Int)
    }

    private var callback: YoutubeCallback? = null

    private var state: YoutubeState? = null

    /** The largest height seen so far: the height of the minimized (collapsed panel) state. */
    private var minimizedHeight = 0

    fun setCallback(callback: YoutubeCallback?) {
        this.callback = callback
        callback?.onReady()
    }

    /**
     * Sets the view to the given height and reports size, state and how far it is minimized
     * (0..100).
     */
    fun updateVideoView(height: Int) {
        val newHeight = height.coerceAtLeast(0)
        if (newHeight > minimizedHeight) {
            minimizedHeight = newHeight
        }
        val lp = layoutParams
        if (lp != null && lp.height != newHeight) {
            lp.height = newHeight
            layoutParams = lp
        }
        callback?.onSizeChanged(width, newHeight)
        if (minimizedHeight > 0) {
            callback?.onProgress(newHeight * 100 / minimizedHeight)
        }
        val newState = when {
            newHeight == 0 -> YoutubeState.MAXIMIZED
            newHeight >= minimizedHeight -> YoutubeState.MINIMIZED
            else -> YoutubeState.MOVING
        }
        if (newState != state) {
            state = newState
            callback?.onStateChanged(newState)
        }
    }

    /** Paints the background again after the page content changed below it. */
    fun refreshBackgroundView() {
        setBackgroundColor(Color.BLACK)
        alpha = 1f
        invalidate()
    }

    /** Jumps to the minimized state. */
    fun goMin() {
        updateVideoView(minimizedHeight)
    }
}
