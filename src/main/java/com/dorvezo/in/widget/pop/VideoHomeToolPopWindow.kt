package com.dorvezo.`in`.widget.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.view.View
import com.app.lib.helper.WeakHandler
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.Platform
import com.dorvezo.`in`.ui.tools.pop.DragPopView

/**
 * 详情页的分享/工具面板。Each choice goes to the handler and closes the panel: 2004 share to a
 * platform (obj = Platform), 2005 share by message, 2001 not interested, 2003 copy link, 2006 save
 * video, 20002 report the video (arg1 = reason, chosen in the panel's second page).
 */
@SuppressLint("ViewConstructor")
class VideoHomeToolPopWindow(context: Context, handler: WeakHandler) : DragPopView(context, handler) {

    override fun getPopupLayoutId(): Int = R.layout.pop_video_tools

    override fun onCreate() {
        super.onCreate()
        // consume clicks on the content view
        getChildAt(0).setOnClickListener { }
        bindShare(R.id.shareToWhatsApp, "whatsapp")
        bindShare(R.id.shareToWhatsAppStatus, "whatsappstatus")
        bindShare(R.id.shareToFacebook, "facebook")
        bindShare(R.id.shareToMessenger, "messenger")
        bindAction(R.id.doShare, 2005)
        bindAction(R.id.tv_uninterested, 2001)
        bindAction(R.id.copyLink, 2003)
        bindAction(R.id.iv_video_download, 2006)
        findViewById<View>(R.id.tv_report).setOnClickListener {
            findViewById<View>(R.id.ll_tools).visibility = View.GONE
            findViewById<View>(R.id.ll_report_reasons).visibility = View.VISIBLE
        }
        bindReport(R.id.tv_reason_1, 1)
        bindReport(R.id.tv_reason_2, 2)
        bindReport(R.id.tv_reason_3, 3)
        bindReport(R.id.tv_reason_4, 4)
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun onShow() {
        super.onShow()
        // Every opening starts on the tools page.
        findViewById<View>(R.id.ll_tools).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_report_reasons).visibility = View.GONE
    }

    private fun bindShare(id: Int, platform: String) {
        findViewById<View>(id).setOnClickListener {
            send(Message().apply {
                what = 2004
                obj = Platform(platform)
            })
        }
    }

    private fun bindAction(id: Int, what: Int) {
        findViewById<View>(id).setOnClickListener {
            send(Message().apply { this.what = what })
        }
    }

    private fun bindReport(id: Int, reason: Int) {
        findViewById<View>(id).setOnClickListener {
            send(Message().apply {
                what = 20002
                arg1 = reason
            })
        }
    }

    private fun send(message: Message) {
        dismiss()
        handler.sendMessage(message)
    }
}
