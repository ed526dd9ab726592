/*
 * Lists download tasks in a RecyclerView and lets the user control them by tapping. A row tap acts
 * on the task's status: it starts paused, failed or new tasks, pauses running ones and opens a
 * finished video's detail screen. The delete icon removes the task and its matching DownloadHelper
 * record. The list is refreshed after setup and after each delete, and the adapter is unregistered
 * when the activity is destroyed.
 */
package com.dorvezo.`in`.ui.activity.me

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bb.aa.download.VideoDownloader as DownloadHelper
import com.common.core.text.NumberParser
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ClickUtils
import com.bb.aa.util.Navigator
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.box.DownloadVideo
import com.dorvezo.`in`.VideoDetailForDownloadActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.adapter.download.DownloadTaskAdapter
import com.lzy.okgo.model.Progress

class DownLoadActivity : BaseActivity() {


    override fun getContentView(): Int {
        return R.layout.activity_download_list
    }

    private var adapter:DownloadTaskAdapter? = null

    override fun initViews() {
        setTitle("My Download")
        leftIcon.setOnClickListener { onBackPressed() }

        val rvDownload = findViewById<RecyclerView>(R.id.rv_download)
        rvDownload.layoutManager = LinearLayoutManager(this)
        adapter = DownloadTaskAdapter(0)
        findViewById<RecyclerView>(R.id.rv_download).adapter = adapter

        this.adapter?.setOnItemChildClickListener { adapter, view, position ->
            val downloadTask = this.adapter?.getItem(position)
            if (downloadTask!= null) {
                if (view.id == R.id.iv_download_delete) {
                    // Passing true removes the task together with its downloaded file. The
                    // DownloadHelper record is deleted only when the progress tag parses as a
                    // number.
                    downloadTask.remove(true)
                    NumberParser.parseLongOrNull(downloadTask.progress.tag)?.toLong()?.let { DownloadHelper.instance.deleteById(it) }
                    this.adapter?.updateData()
                    AnalyticsHelper.logEventSafe(40061)
                }
            }
        }

        this.adapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            val downloadTask = this.adapter?.getItem(position)
            if (downloadTask!= null) {
                when (downloadTask.progress.status) {
                    Progress.PAUSE -> {
                        downloadTask.start()
                    }
                    Progress.ERROR -> {
                        downloadTask.start()
                    }
                    Progress.NONE -> {
                        downloadTask.start()

                    }
                    Progress.FINISH -> {
                        val read = downloadTask.progress.extra1
                        // Opens the detail screen only when extra1 holds a DownloadVideo; a
                        // finished task with any other extra does nothing.
                        val video = if (read is DownloadVideo) {
                            read
                        } else {
                            null
                        }
                        if (video != null) {
                            val bundle = Bundle()
                            bundle.putSerializable("video", video)
                            Navigator.launchActivityWithExtras(this.activity,
                                    VideoDetailForDownloadActivity::class.java, bundle)

                            AnalyticsHelper.logEventSafe(40062)
                        }
                    }
                    Progress.LOADING -> {
                        downloadTask.pause()

                    }
                    else -> {

                    }
                }
            }
        }

        // Loads the current tasks into the list once both click listeners are set.
        this.adapter?.updateData()
    }

    override fun onDestroy() {
        adapter?.unRegister()
        super.onDestroy()
    }

}
