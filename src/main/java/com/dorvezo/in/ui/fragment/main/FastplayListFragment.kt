package com.dorvezo.`in`.ui.fragment.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.app.lib.helper.UserPrefs
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.HomeVideoBaseItem
import com.dorvezo.`in`.model.msg.PlayHomeVideoMsg
import com.dorvezo.`in`.model.response.VideoItem
import com.dorvezo.`in`.model.response.VideoListResponse
import com.dorvezo.`in`.ui.adapter.VideoListMultipleAdapter
import com.dorvezo.`in`.ui.fragment.base.BaseListFragment
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.EventBus

/**
 * Short-video feed of one category (arguments: id, index, name), paged from
 * GET /category/{id}/video. A tap opens the video in the home detail panel.
 */
class FastplayListFragment : BaseListFragment() {

    var categoryId = 0L
    var index = 0
    var name = ""
    var adapter: VideoListMultipleAdapter? = null

    override fun initInflateView(): Int {
        return R.layout.fragment_fastplay_list
    }

    override fun initViews() {
        arguments?.let {
            categoryId = it.getLong("id")
            index = it.getInt("index")
            name = it.getString("name") ?: ""
        }
        layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        val listAdapter = VideoListMultipleAdapter()
        listAdapter.setOnClickPlayListener { position, _, _ -> playVideo(position) }
        recyclerView.adapter = listAdapter
        addLoadMoreListener(listAdapter)
        adapter = listAdapter
    }

    override fun fetchData() {
        // The first page is loaded the first time the category is shown.
        getInitData()
    }

    override fun getData(init: Boolean) {
        val listAdapter = adapter ?: return
        ApiRequests.fetchCategoryVideos(activity, categoryId, VideoListResponse::class.java,
            object : ApiClient.ParamsCallback<Any?> {
                override fun buildParams(params: HttpParams): HttpParams {
                    params.put("page", page)
                    params.put("size", size)
                    return params
                }

                override fun onSuccess(data: Any?) {
                    if (isDestroy) return
                    preProcess(listAdapter)
                    val videos = (data as? VideoListResponse)?.data ?: ArrayList()
                    videos.forEach { v ->
                        UserPrefs.formatVideoCounts(v)
                        // The detail page reloads its "up next" list under this name.
                        v.setSortId_pri(name)
                    }
                    listAdapter.addData(ArrayList<HomeVideoBaseItem>(videos))
                    hasMoreData = videos.size >= size
                    afterProcess(listAdapter)
                    if (listAdapter.data.isEmpty()) {
                        listAdapter.setEmptyView(createNoContentView())
                    }
                }

                override fun onFailure(code: Int, msg: String?, data: Any?) {
                    if (isDestroy) return
                    afterFailProcess(listAdapter)
                }
            })
    }

    private fun playVideo(position: Int) {
        val video: VideoItem = adapter?.getVideoItem(position) ?: return
        currentPlayVideoId = video.id
        video.setIndex_pri(position)
        val msg = PlayHomeVideoMsg()
        msg.video = video
        msg.fromHome = true
        EventBus.getDefault().post(msg)
    }

    companion object {
        /** Id of the video last opened from a feed page; the detail page compares it with its own. */
        @JvmField
        var currentPlayVideoId = 0L

        @JvmStatic
        fun newInstance(): FastplayListFragment {
            return FastplayListFragment()
        }
    }
}
