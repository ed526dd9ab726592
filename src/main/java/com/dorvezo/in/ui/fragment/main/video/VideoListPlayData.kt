package com.dorvezo.`in`.ui.fragment.main.video

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.app.base.player.PlayDataProvider
import com.app.lib.helper.VodPlayerManager
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.util.LogUtils
import com.dorvezo.`in`.model.VideoSourceType
import com.dorvezo.`in`.model.response.AliyunPlayAuthData
import com.dorvezo.`in`.model.response.StringResponse
import com.dorvezo.`in`.model.response.VideoItem
import com.dorvezo.`in`.ui.App

/**
 * Feeds the shared list player (VodPlayerManager.currentListPlayer): resolves the sources of the
 * listed videos ahead of time through PlayModel, plays the provider's current video once its
 * source is known, retries a failed URL source once, and resolves a source on demand before a
 * share or download. Results are kept per video id until the next refreshFastRequest.
 */
class VideoListPlayData(lifecycle: Lifecycle, context: Context) {

    private val TAG = "VideoPlay_ListPlayData"

    private val playModel = PlayModel().apply { registerObserver(lifecycle, context) }

    private var provider: PlayDataProvider? = null

    /** Requests of the current list, by video id. */
    private val requests = HashMap<Long, PlayRequest>()

    /** Resolved play auth / source URL, by video id. */
    private val authResults = HashMap<Long, AliyunPlayAuthData>()
    private val urlResults = HashMap<Long, String>()

    /** Videos whose URL source was already re-resolved once after a play error. */
    private val retried = HashSet<Long>()

    /** Callbacks waiting for a source, by video id. */
    private val waiting = HashMap<Long, ArrayList<Runnable>>()

    fun setPlayData(provider: PlayDataProvider?) {
        this.provider = provider
    }

    /**
     * Starts resolving the sources of items. With reset, earlier results are dropped first and
     * every item is resolved again.
     */
    fun refreshFastRequest(items: ArrayList<VideoItem>?, reset: Boolean) {
        if (reset) {
            requests.clear()
            authResults.clear()
            urlResults.clear()
            retried.clear()
        }
        items?.forEach { request(it, reset) }
    }

    /**
     * Plays video on the list player as soon as its source is known.
     */
    fun listPlayDoPlay(video: VideoItem?) {
        if (video == null) return
        if (!deliver(video)) {
            request(video, false)
        }
    }

    /**
     * Called when the list player failed on a URL source. The first failure of a video drops its
     * URL and resolves it again (true: the error is handled here); a second one is left to the
     * caller (false).
     */
    fun errorReset(video: VideoItem?, position: Int): Boolean {
        if (video == null || video.sourceType != VideoSourceType.TYPE_URL) return false
        if (!retried.add(video.id)) return false
        LogUtils.logVerboseTagged(TAG, "retry source of $position")
        urlResults.remove(video.id)
        requests.remove(video.id)
        request(video, true)
        return true
    }

    /**
     * Runs onReady once video has a playable source (at once when it already has one).
     */
    fun requestVideoSource(video: VideoItem?, onReady: Runnable?) {
        if (video == null) return
        if (!video.playSource.isNullOrEmpty() || authResults.containsKey(video.id) || urlResults.containsKey(video.id)) {
            keepUrlSource(video, onReady)
            return
        }
        if (onReady != null) {
            waiting.getOrPut(video.id) { ArrayList() }.add(Runnable { keepUrlSource(video, onReady) })
        }
        request(video, false)
    }

    private fun request(video: VideoItem, resetSource: Boolean) {
        if (!resetSource && requests.containsKey(video.id)) return
        val request = PlayRequest(video, "2", ResultListener(video))
        requests[video.id] = request
        playModel.playItem(request, resetSource)
    }

    /**
     * Hands the known source of video to the list player when video is the provider's current
     * one; true when a source was known.
     */
    private fun deliver(video: VideoItem): Boolean {
        val auth = authResults[video.id]
        val url = urlResults[video.id]
        if (auth == null && url == null) return false
        val current = provider?.playVideoData()
        if (current != null && current.id != video.id) return true
        val player = VodPlayerManager.getInstance().currentListPlayer ?: return true
        if (url != null) {
            player.setLocalSource1(url)
        } else if (auth != null) {
            val vidAuth = VidAuth()
            vidAuth.setVid(video.mediaId)
            vidAuth.setPlayAuth(auth.playAuth)
            vidAuth.setQuality("SD", false)
            vidAuth.setRegion("ap-south-1")
            player.setAuthInfo(vidAuth)
        }
        return true
    }

    /**
     * The download and share tasks read the resolved address from video.urlSource; a play-auth
     * video has none, so its file address comes from /video/{id}/play before onReady runs.
     */
    private fun keepUrlSource(video: VideoItem, onReady: Runnable? = null) {
        val resolved = urlResults[video.id]
        val url = resolved ?: video.playSource
        if ((video.urlSource == null || resolved != null) && !url.isNullOrEmpty()) {
            video.urlSource = UrlSource().apply { uri = url }
        }
        if (video.urlSource != null || onReady == null) {
            onReady?.run()
            return
        }
        ApiRequests.playVideo(App.getInstance(), video.id, object : ApiClient.ParamsCallback<StringResponse> {
            override fun onSuccess(data: StringResponse?) {
                if (!data?.data.isNullOrEmpty()) {
                    video.urlSource = UrlSource().apply { uri = data?.data }
                }
                onReady.run()
            }

            override fun onFailure(code: Int, msg: String?, data: StringResponse?) = onReady.run()
        })
    }

    private fun onResolved(video: VideoItem) {
        waiting.remove(video.id)?.forEach { it.run() }
        val current = provider?.playVideoData()
        if (current != null && current.id == video.id) {
            deliver(video)
        }
    }

    private inner class ResultListener(private val video: VideoItem) : PlayRequest.Listener {
        override fun onAuthResult(request: PlayRequest, authData: AliyunPlayAuthData) {
            authResults[request.video.id] = authData
            onResolved(request.video)
        }

        override fun onYoutubeResult(request: PlayRequest, url: String) {
            urlResults[request.video.id] = url
            keepUrlSource(video)
            onResolved(request.video)
        }

        /**
         * No source: the video may be asked for again later, and waiting callbacks are dropped.
         */
        override fun onError(code: Int, msg: String?, response: Any?) {
            LogUtils.logVerboseTagged(TAG, "source failed: $code $msg")
            requests.remove(video.id)
            waiting.remove(video.id)
        }
    }
}
