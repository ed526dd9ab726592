package com.dorvezo.`in`.ui.fragment.main.video

import com.dorvezo.`in`.model.response.AliyunPlayAuthData
import com.dorvezo.`in`.model.response.VideoItem

/**
 * One request to resolve how a video is played, handled by PlayModel. sourceType is the stream
 * type reported with the play statistics ("2" = detail stream, the one that may use Aliyun play
 * auth); state is 0 while pending, 1 once play auth was delivered, 2 once a source URL was
 * delivered; sourceMode is the converter API that resolved the URL, if any.
 */
class PlayRequest(
    val video: VideoItem,
    val sourceType: String,
    val listener: Listener
) {
    val startTime: Long = System.currentTimeMillis()
    var sourceMode: Int = 0
    var state: Int = 0

    interface Listener {
        fun onAuthResult(request: PlayRequest, authData: AliyunPlayAuthData)
        fun onYoutubeResult(request: PlayRequest, url: String)
        fun onError(code: Int, msg: String?, response: Any?)
    }
}
