/*
 * Holds one paged list of recommended videos for the current category and reports results to a
 * single listener. loadCategory seeds the list from AuditModeChecker's cached list or asks the
 * server. requestVideoPage sends the list size and the id range of the last page; a response
 * replaces the list while the count is 0 and appends to it otherwise. findNextVideo fetches ahead
 * when the viewer nears the end, and removeVideo saves the successor first so playback can
 * continue.
 */
package com.app.lib.helper

import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.dorvezo.`in`.model.response.VideoItem
import com.dorvezo.`in`.model.response.VideoListResponse
import com.dorvezo.`in`.ui.App
import com.lzy.okgo.model.HttpParams

object VideoListManager {
    /**
     * List size as of the last range update. It is sent as rid, and 0 means the next response
     * replaces the list.
     */
    private var videoCount = 0
    private var isLoading = false
    /**
     * Ids of the first and last item of the latest page or cached list, sent as sid and eid.
     */
    private var firstId: Long = 0L
    private var lastId: Long = 0L

    private val videoList: ArrayList<VideoItem> = ArrayList()
    var listener: VideoListListener? = null
    /**
     * Successor saved by removeVideo, returned by findNextVideo when the id is no longer in the
     * list.
     */
    var nextVideo: VideoItem? = null
    private  var requestId:Long = -1
    private var categoryId = -1L
    private  var categoryName:String = ""
    private fun requestVideoPage() {
        // The guard blocks only while the count is nonzero, so a first-page request can start even
        // while another is pending.
        if (isLoading && videoCount != 0) return // 正在加载
        isLoading = true

        // 请求影片接口
        ApiRequests.fetchRecommendVideos(
            App.getInstance(),
            VideoListResponse::class.java,
            object : ApiClient.ParamsCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    val response = o as VideoListResponse
                    val data = response.data
                    data?.forEach { v ->
                        UserPrefs.formatVideoCounts(v)
                        v.setSortId_pri(categoryName)
                    }
                    // For example, with a count of 0 the list is replaced and onRefreshSuccess
                    // fires; after 10 items the page is appended and onLoadMoreSuccess fires.
                    if (videoCount == 0) {
                        // 第一页，刷新
                        replaceVideos(data)
                        listener?.onRefreshSuccess(data)
                    } else {
                        // 加载更多
                        appendVideos(data)
                        listener?.onLoadMoreSuccess(data)
                    }

                    // Runs after the list changes so the count reflects it; an empty page leaves
                    // firstId and lastId unchanged.
                    updateRange(data)
                    isLoading = false
                }

                override fun onFailure(code: Int, msg: String?, o: Any?) {
                    listener?.onFail()
                    // Failure leaves the count and range as they were, so loadMore asks for the
                    // same page again.
                    isLoading = false
                }

                override fun buildParams(params: HttpParams): HttpParams {
                    params.put("rid", videoCount)
                    if (videoCount != 0) {
                        params.put("sid", firstId)
                        params.put("eid", lastId)
                    }
                    return params
                }
            })
    }

    /**
     * 更新范围（首尾值）
     */
    private fun updateRange(data: List<VideoItem>) {
        // The count comes from the whole list, not the page: 10 cached plus 8 fetched gives 18.
        videoCount = videoList.size
        if (data.isNotEmpty()) {
            firstId = data[0].id
            lastId = data.last().id
        }
    }

    fun loadCategory(rid: Long, name: String) {
        // Asking for the current category again does nothing and does not call the listener.
        if (categoryId!=rid) {
            categoryId=rid
            categoryName=name

            val list = loadCategoryVideos(rid)
            if (!list.isEmpty()) {
                replaceVideos(list)
                updateRange(list)
                // With fewer than 5 cached items the count is already nonzero, so the cached list
                // is shown first and the request appends to it.
                if (list.size < 5) {
                    listener?.onRefreshSuccess(list)
                    requestVideoPage()
                }else{
                    // With five or more cached items there is no request until loadMore runs or
                    // findNextVideo nears the end.
                    listener?.onRefreshSuccess(list)
                }
            } else {
                // 无缓存？直接去请求
                resetVideoCount()
                // With the count just reset to 0, the response replaces the previous category's
                // list and the guard does not block this request.
                requestVideoPage()
            }
        }
    }

    fun loadMore() {
        requestVideoPage()
    }

    fun getVideos(): ArrayList<VideoItem> {
        // Returns a copy, so callers cannot change the internal list.
        return ArrayList(videoList)
    }

    fun removeVideo(video: VideoItem) {
        // The successor is found before removal because findNextVideo looks the id up in the list.
        nextVideo = findNextVideo(video.id)
        videoList.remove(video)
    }

    fun findNextVideo(currentId: Long): VideoItem? {
        // Example: with 5 items and the current one at index 3, 5 - 3 = 2, so a page is fetched
        // and index 4 is returned; at index 4 or for an unknown id, the saved nextVideo is
        // returned.
        videoList.indexOfFirst { it.id == currentId }
            .takeIf { it != -1 && it + 1 < videoList.size }
            ?.also { thisIndex -> if (videoList.size - thisIndex <= 2) requestVideoPage() }
            ?.let {
                nextVideo = null
                return videoList[it + 1]
            }
        return nextVideo
    }

    fun replaceVideos(list: ArrayList<VideoItem>?) {
        videoList.clear()
        list?.let {
            videoList.addAll(it)
        }
        // The saved successor is cleared because it belonged to the list just replaced.
        nextVideo = null
    }

    fun appendVideos(list: ArrayList<VideoItem>?) {
        list?.let {
            // The range is not updated here; updateRange does that after the request.
            videoList.addAll(it)
        }
    }

    private fun resetVideoCount() {
        videoCount = 0
    }

    private fun loadCategoryVideos(categoryId: Long): ArrayList<VideoItem> {
        val ret = AuditModeChecker.getCurrentVideoNextList(categoryId);
        return ret
    }
}
