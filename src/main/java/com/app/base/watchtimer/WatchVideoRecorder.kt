package com.app.base.watchtimer

import com.dorvezo.`in`.model.response.VideoItem

/**
 * The video the watch timer is counting for (set right before each timer start).
 */
object WatchVideoRecorder {
    var currentVideo: VideoItem? = null
        private set

    fun setCurrentVideo(video: VideoItem?) {
        currentVideo = video
    }
}
