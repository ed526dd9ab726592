package com.dorvezo.`in`.ui.fragment.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.app.lib.helper.VideoListListener
import com.app.lib.helper.VideoListManager
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.HomeVideoBaseItem
import com.dorvezo.`in`.model.msg.PlayHomeVideoMsg
import com.dorvezo.`in`.model.response.VideoItem
import com.dorvezo.`in`.ui.adapter.VideoListMultipleAdapter
import com.dorvezo.`in`.ui.fragment.base.BaseListFragment
import org.greenrobot.eventbus.EventBus

/**
 * Short-video feed of one category (arguments: id, index, name). The list comes from
 * VideoListManager; a tap opens the video in the home detail panel.
 */
class FastplayListFragment : BaseListFragment(), VideoListListener {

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

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The manager keeps one list, so the page shown takes it over again.
        if (isVisibleToUser && isDataInitiated) {
            attachList()
        }
    }

    override fun fetchData() {
        attachList()
    }

    private fun attachList() {
        VideoListManager.listener = this
        if (adapter?.data.isNullOrEmpty()) {
            showProDialogCancel()
        }
        VideoListManager.loadCategory(categoryId, name)
    }

    override fun getData(init: Boolean) {
        VideoListManager.listener = this
        VideoListManager.loadMore()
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

    override fun onRefreshSuccess(list: ArrayList<VideoItem>?) {
        val listAdapter = adapter ?: return
        if (isDestroy) return
        ifClearArray = true
        preProcess(listAdapter)
        listAdapter.setNewData(ArrayList<HomeVideoBaseItem>(list ?: ArrayList()))
        hasMoreData = true
        afterProcess(listAdapter)
    }

    override fun onLoadMoreSuccess(list: ArrayList<VideoItem>?) {
        val listAdapter = adapter ?: return
        if (isDestroy) return
        preProcess(listAdapter)
        if (!list.isNullOrEmpty()) {
            listAdapter.addData(ArrayList<HomeVideoBaseItem>(list))
        }
        hasMoreData = !list.isNullOrEmpty()
        afterProcess(listAdapter)
    }

    override fun onFail() {
        val listAdapter = adapter ?: return
        if (isDestroy) return
        disProDialog()
        afterFailProcess(listAdapter)
    }

    override fun onDestroyView() {
        if (VideoListManager.listener === this) {
            VideoListManager.listener = null
        }
        super.onDestroyView()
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
