/*
 * Resolves a playable source for a video request, either an Aliyun play-auth record or a direct
 * stream URL, and hands it to the request's listener. playItem picks the path: origins other than
 * 105 go straight to play auth, while origin 105 follows the DICT_YOUTUBE_DECRYPT config to the
 * on-device extractor, the third-party converter or play auth. The extractor path arms a delayed
 * fallback to the converter, and a failed converter call falls back to play auth, so several paths
 * can race for one request; resultListener lets only the first result through by checking
 * request.state. registerObserver must run first to bind a lifecycle and a weakly held context,
 * and ON_DESTROY clears both so that late callbacks are dropped.
 */
package com.dorvezo.`in`.ui.fragment.main.video

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.app.lib.helper.CacheUtils
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.LogUtils
import com.bb.aa.util.NetInfoUtils
import com.dorvezo.`in`.model.response.AliyunPlayAuthData
import com.dorvezo.`in`.model.response.AliyunPlayAuthResponse
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.model.response.VideoItem
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.tools.vidpaw.VidpawConverter
import com.lzy.okgo.model.HttpParams
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Until registerObserver runs, lifecycle and refContext are null, so playItem returns at once and
 * the callbacks that check lifecycle drop their results.
 */
class PlayModel : LifecycleObserver {

    companion object {
        /**
         * Timeouts in milliseconds: 5 minutes, 1 hour, 5 seconds and 10 seconds. The 5-second
         * value is both the fallback delay and the window for extractor results.
         */
        const val PLAY_AUTH_OUT_TIME = 1000 * 60 * 5L
        const val YOUTUBE_RESULT_OUT_TIME = 1000 * 3600L
        const val YOUTUBE_URL_OUT_TIME = 1000 * 5L
        const val REQUEST_OUT_TIME = 1000 * 10L

    }

    private val TAG = "VideoPlay_PlayModel"

    /**
     * Created and initialised together with the model; parse is called from a GlobalScope
     * background coroutine, not on the main thread.
     */
    private val downloader = VidpawConverter().apply { init() }
    private var lifecycle: Lifecycle? = null
    /**
     * Held weakly so the model does not keep the host alive; lifeContext returns null once the
     * context is collected or cleared on destroy.
     */
    private var refContext: WeakReference<Context>? = null

    /**
     * True while the request is still inside its window: with startTime 1000 and outTime 5000, it
     * is true at 5999 and false from 6000 on.
     */
    private fun checkOutTime(request: PlayRequest, outTime: Long = REQUEST_OUT_TIME) =
        request.startTime + outTime > System.currentTimeMillis()

    /**
     * Order of preference: an empty source goes to play auth, then an existing playSource is used,
     * then the cached URL for this video id, and only then the extractor with a delayed converter
     * fallback.
     */
    @SuppressLint("StaticFieldLeak")
    private fun decodeVideoSource(request: PlayRequest, context: Context) {

        LogUtils.logVerboseTagged(TAG, "Youtube 解析")
        val source = request.video.source

        if (TextUtils.isEmpty(source)) {
            LogUtils.logVerboseTagged(TAG, "Youtube 使用返回资源")
            requestPlayAuth(request, context)
            return
        }
        // A preset playSource equals the source passed on, so resultListener does not report it to
        // the server again.
        if (request.video.playSource != null && request.video.playSource.length > 0) {
            LogUtils.logVerboseTagged(TAG, "Youtube 使用返回资源")
            resultListener(request, null, request.video.playSource)
            return
        }

        // A cache hit is also written to video.playSource, so resultListener sees no change and
        // skips the URL report.
        val cacheSource = CacheUtils.getCache(request.video.id, "CACHE_YOUTUBE_VIDEO_URL") as String?
        if (cacheSource != null && cacheSource.length > 0) {
            LogUtils.logVerboseTagged(TAG, "Youtube 使用缓存资源")
            request.video.playSource = cacheSource
            resultListener(request, null, cacheSource)
            return
        }

        // Fallback timer: after 5 seconds, if a context is still bound and the request has left
        // its window, the third-party converter is tried. A timely extractor result cancels this
        // job first.
        val job = GlobalScope.launch(Dispatchers.Main) {
            delay(YOUTUBE_URL_OUT_TIME)

            // 判断是否存在使用中的上下文
            val context = lifeContext()
            if (context == null || checkOutTime(request, YOUTUBE_URL_OUT_TIME)) {
                return@launch
            }
            requestApiDecodeVideoSource(request, context)
        }

        (object : at.huber.youtubeExtractor.YouTubeExtractor(App.getInstance()) {
            override fun onExtractionComplete(videos: SparseArray<at.huber.youtubeExtractor.YtFile>?, vMeta: at.huber.youtubeExtractor.VideoMeta?) {
                // 判断是否为有效Youtube播放请求
                if (lifecycle == null) {
                    return
                }
                if (videos != null) {
                    // Only the entry keyed 18 is used. If it or its url is missing, the callback
                    // returns without recording a failure.
                    val ytFile = videos.get(18) ?: return
                    var resultUrl = ytFile.url ?: return
                    if (resultUrl.length > 0) {
                        // On time, the fallback job is cancelled and the result is counted as
                        // state 1, error 1. If late, the job may already have started the
                        // converter, so it is counted as error 2 and still passed on, and
                        // resultListener keeps whichever result arrives first.
                        if (checkOutTime(request, YOUTUBE_URL_OUT_TIME)) {
                            job.cancel()
                            // 统计YouTube库解析结果
                            doCountYouTubeExtractorResult(request, 1, 1)
                        } else {
                            LogUtils.logVerboseTagged(TAG, "Youtube 库解析超时返回结果")
                            // 统计YouTube库解析结果
                            doCountYouTubeExtractorResult(request, 1, 2)
                        }
                        CacheUtils.putCache(request.video.id, resultUrl)
                        LogUtils.logVerboseTagged(TAG, "Youtube 库解析成功")
                        resultListener(request, null, resultUrl)
                        return
                    }
                }
                // 统计YouTube库解析结果
                doCountYouTubeExtractorResult(request, 2, 3)
                LogUtils.logVerboseTagged(TAG, "Youtube 库 视频资源链接解析失败")

            }
        }).extract(source, true, false)

    }

    /**
     * Analytics for the play-auth path (way 1). Duration is the time in ms since
     * request.startTime, cut to Int, and type becomes 4 for similar videos.
     */
    private fun doCountAuthResult(request: PlayRequest, state: String) {
        AnalyticsHelper.logEventWithLambda(60037) {
            putString("videoid", request.video.id.toString())//视频ID
            putString("origin", request.video.origin.toString())//视频来源
            putInt("duration", (System.currentTimeMillis() - request.startTime).toInt()) //播放时长（ms）
            putString("type", if (request.video.isSimilarVideo) "4" else request.sourceType) //视频流类型
            putString("state", state)//播放结果
            putString("way", "1")
        }
    }

    /**
     * Same fields as the auth event, plus the state and error codes from the extractor path (way
     * 2).
     */
    private fun doCountYouTubeExtractorResult(request: PlayRequest, state: Int, error: Int) {
        AnalyticsHelper.logEventWithLambda(60036) {
            putString("videoid", request.video.id.toString())//视频ID
            putString("origin", request.video.origin.toString())//视频来源
            putInt("duration", (System.currentTimeMillis() - request.startTime).toInt()) //播放时长（ms）
            putString("type", if (request.video.isSimilarVideo) "4" else request.sourceType) //视频流类型
            putString("state", state.toString())//播放结果
            putString("error", error.toString())
            putString("way", "2")
        }
    }

    /**
     * Inside the builder, a positive request.sourceMode is first copied to the video, before way
     * is read from video.sourceMode.
     */
    private fun doCountYoutubeResult(request: PlayRequest, state: String) {
        AnalyticsHelper.logEventWithLambda(60034) {
            if (request.sourceMode > 0) {
                request.video.mSourceMode = request.sourceMode
            }
            putString("way", request.video.sourceMode)//YT解析方式
            putString("videoid", request.video.id.toString())//视频ID
            putString("origin", request.video.origin.toString())//视频来源
            putInt("duration", (System.currentTimeMillis() - request.startTime).toInt()) //播放时长（ms）
            putString("type", if (request.video.isSimilarVideo) "4" else request.sourceType) //视频流类型
            putString("state", state)//播放结果
            putString("sort", request.video.sortId_pri)//推荐顺序
        }
    }

    @SuppressLint("UnChecked")
    private fun lifeContext(): Context? {
        return refContext?.get()
    }

    /**
     * The converter call runs off the main thread, and the liveness check is repeated after it
     * returns because destroy may have happened in the meantime.
     */
    private fun requestApiDecodeVideoSource(request: PlayRequest, context: Context) {
        LogUtils.logVerboseTagged(TAG, "Youtube 第三方API 解析")
        if (lifecycle == null || lifeContext() == null) {
            return
        }

        GlobalScope.launch {
            val result = downloader.parse(request.video.source);
            // 判断是否为有效Youtube播放请求
            if (lifecycle == null || lifeContext() == null) {
                return@launch
            }
            // Switches to the main thread. On success a positive apiTag becomes request.sourceMode
            // and the URL is cached and delivered; a null or failed result falls through to play
            // auth.
            launch(Dispatchers.Main) {
                if (result != null && result.isSuccess) {
                    LogUtils.logVerboseTagged(TAG, "Youtube 第三方API 解析 成功")
                    if (result.apiTag > 0) {
                        request.sourceMode = result.apiTag
                    }
                    CacheUtils.putCache(request.video.id, result.url)
                    resultListener(request, null, result.url)
                } else {
                    requestDecodeVideoSource(request, context)
                }
            }
        }
    }

    /**
     * Tries play auth only while the observer is alive, using the current lifeContext rather than
     * the argument, but counts the stream-URL attempt as state 2 in every case.
     */
    private fun requestDecodeVideoSource(request: PlayRequest, context: Context) {
        if (lifecycle != null && lifeContext() != null) {
            requestPlayAuth(request, lifeContext()!!)
        }
        doCountYoutubeResult(request, "2")
    }

    /**
     * Only sourceType 2 can use play auth; any other type reaches the listener as an error with
     * code 0 and the request as payload.
     */
    private fun requestPlayAuth(request: PlayRequest, context: Context) {
        if (request.sourceType == "2") {
            // A cached auth record for this video id is delivered without a network call.
            val cachePlayAuth = CacheUtils.getCache(request.video.id, "CACHE_REQUEST_AUTH") as AliyunPlayAuthData?
            if (cachePlayAuth != null) {
                resultListener(request, cachePlayAuth, null)
                return
            }
            val apiCallback = object : ApiClient.ParamsCallback<Any> {
                override fun buildParams(params: HttpParams): HttpParams {
                    params.put("mediaId", request.video.mediaId)
                    return params
                }

                // A response of another type, without data, or arriving after destroy is rerouted
                // to onFailure with code 0. onFailure itself does nothing after destroy.
                override fun onSuccess(response: Any?) {
                    if (lifecycle != null && response is AliyunPlayAuthResponse) {
                        if (response.data != null) {
                            CacheUtils.putCache(request.video.id, response.data)
                            resultListener(request, response.data, null)
                            return
                        }
                    }
                    this.onFailure(0, null, response)
                }

                override fun onFailure(code: Int, msg: String?, response: Any?) {
                    if (lifecycle != null) {
                        request.listener.onError(code, msg, response)
                        doCountAuthResult(request, "2")
                    }
                }

            }
            ApiRequests.fetchPlayAuth(context, AliyunPlayAuthResponse::class.java, apiCallback)
        } else {
            LogUtils.logVerboseTagged(TAG, "视频资源链接解析失败")
            request.listener.onError(0, "", request)
        }
    }

    /**
     * Reports a newly resolved stream URL to the server, adding its remaining lifetime in minutes
     * when one can be derived from the expire query parameter.
     */
    private fun requestPostDecodeUrl(item: VideoItem, url: String) {
        val apiCallback = object : ApiClient.HeaderCallback<BaseResponse> {

            override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
                params["url"] = url
                val uri = Uri.parse(url)
                var expire: String
                // A missing expire parameter makes the non-null assertion throw, and the catch
                // then substitutes the default.
                try {
                    expire = uri.getQueryParameter("expire")!!
                } catch (e: Exception) {
                    expire = "600000"
                }
                if (!NetInfoUtils.isEmptyOrNull(expire)) {
                    // expire is read as epoch seconds: 900 seconds after now gives expireTime 900,
                    // and 900 / 60 gives 15 minutes. An expiry in the past adds no expire header.
                    val serverTime = System.currentTimeMillis() / 1000
                    val expireTime = expire.toLong() - serverTime
                    if (expireTime > 0) {
                        val expireMinute = (expireTime / 60.toFloat()).toInt()
                        LogUtils.logDebug("超时分钟数：" + expireMinute)
                        params["expire"] = expireMinute
                    }
                }
                return params
            }

            override fun onSuccess(response: BaseResponse?) {

            }

            override fun onFailure(code: Int, msg: String?, response: BaseResponse?) {

            }

        }
        ApiRequests.fetchVideoUrl(App.getInstance(), item.id.toString(), apiCallback)
    }

    /**
     * Delivers at most one result per request, because a positive state means one was already
     * delivered. Auth data takes priority over a source and sets state 1; a source sets state 2.
     * When both are null, nothing is delivered and state is left unchanged.
     */
    private fun resultListener(request: PlayRequest, authData: AliyunPlayAuthData?, source: String?) {

        LogUtils.logVerboseTagged(TAG, "视频资源 解析 成功")

        if (request.state > 0) {
            return
        }
        // 认证结果
        if (authData != null) {
            doCountAuthResult(request, "1")
            request.state = 1
            request.listener.onAuthResult(request, authData)
        } else if (source != null) {
            // 统计请求结果
            doCountYoutubeResult(request, "1")
            // 请求返回的视频链接后更新
            if (request.video.playSource != source) {
                request.video.playSource = source
                requestPostDecodeUrl(request.video, source)
            }
            request.state = 2
            request.listener.onYoutubeResult(request, source)
        }
        LogUtils.logVerboseTagged(TAG, "视频资源 解析 成功 使用成功")
    }

    /**
     * Unbinds from the lifecycle and drops the context; pending extractor, converter and auth
     * callbacks check lifecycle or lifeContext and discard their results.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestory() {
        lifecycle?.removeObserver(this)
        lifecycle = null
        refContext?.clear()
        refContext = null
    }

    /**
     * Returns silently when no context is bound. resetSource clears playSource, but the cached URL
     * for the video id can still be used. A missing config item or an unknown value leaves the
     * request with neither a result nor an error.
     */
    @JvmOverloads
    fun playItem(request: PlayRequest, resetSource: Boolean = false) {
        val context = lifeContext() ?: return
        if (resetSource) {
            request.video.playSource = null
        }
        // Every origin other than 105 goes straight to play auth.
        if (request.video.origin != 105) {
            requestPlayAuth(request, context)
            return
        }
        val configItem = UserPrefs.findCommonConfigItem(
            context,
            "DICT_YOUTUBE_DECRYPT"
        ) ?: return
        when (configItem.value) {
            "1" -> decodeVideoSource(request, context)
            "2" -> requestApiDecodeVideoSource(request, context)
            "3" -> requestPlayAuth(request, context)
            else -> {

            }
        }
    }

    /**
     * Must be called before playItem; the lifecycle is held strongly and the context weakly until
     * ON_DESTROY.
     */
    fun registerObserver(lifecycle: Lifecycle, context: Context) {
        lifecycle.addObserver(this@PlayModel)
        this@PlayModel.lifecycle = lifecycle
        this@PlayModel.refContext = WeakReference<Context>(context)
    }
}
