package com.dorvezo.`in`.widget.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib.helper.FrescoImageLoader
import com.app.lib.helper.VideoListListener
import com.app.lib.helper.VideoListManager
import com.app.lib.helper.WeakHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.VideoItem
import com.dorvezo.`in`.ui.tools.pop.DragPopView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 详情页下方可拖动的"更多视频"列表。Rows come from VideoListManager (this pop is its listener);
 * a tap sends 50001 with the VideoItem, the dislike button 50002 with the VideoItem. The row of
 * the video being played (refreshItem) is marked.
 */
@SuppressLint("ViewConstructor")
class VideoListPop(context: Context, handler: WeakHandler) : DragPopView(context, handler),
    VideoListListener {

    private var currentId = 0L

    private val adapter = object : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.listitem_video_list_pop) {
        override fun convert(helper: BaseViewHolder, item: VideoItem?) {
            if (item == null) return
            helper.setText(R.id.titleTv, item.title ?: "")
            FrescoImageLoader.loadImage(item.cover, helper.getView<SimpleDraweeView>(R.id.img))
            // The playing video is marked and cannot be disliked from here.
            val playing = item.id == currentId
            helper.getView<View>(R.id.selectFlag).visibility = if (playing) View.VISIBLE else View.GONE
            helper.setGone(R.id.iv_listitem_dislike, !playing)
            helper.addOnClickListener(R.id.iv_listitem_dislike)
        }
    }

    override fun getPopupLayoutId(): Int = R.layout.pop_video_list

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            val message = Message()
            message.what = 50001
            message.obj = item
            handler.sendMessage(message)
            dismiss()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_listitem_dislike) {
                val item = adapter.getItem(position) ?: return@setOnItemChildClickListener
                val message = Message()
                message.what = 50002
                message.obj = item
                // arg1 1: the list stays open after the dislike.
                message.arg1 = 1
                handler.sendMessage(message)
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Near the end the next page is requested; it arrives in onLoadMoreSuccess.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    VideoListManager.loadMore()
                }
            }
        })
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        adapter.setNewData(VideoListManager.getVideos())
    }

    /**
     * Marks the video being played; 0 marks none (after playback finished).
     */
    fun refreshItem(videoId: Long) {
        currentId = videoId
        adapter.setNewData(VideoListManager.getVideos())
    }

    /**
     * Takes a disliked video out of the list.
     */
    fun dislikeVideo(video: VideoItem?) {
        if (video == null) return
        val index = adapter.data.indexOfFirst { it.id == video.id }
        if (index >= 0) {
            adapter.remove(index)
        }
    }

    override fun onRefreshSuccess(list: ArrayList<VideoItem>?) {
        adapter.setNewData(VideoListManager.getVideos())
    }

    override fun onLoadMoreSuccess(list: ArrayList<VideoItem>?) {
        if (list != null && list.isNotEmpty()) {
            adapter.addData(list)
        }
    }

    override fun onFail() {
    }
}
