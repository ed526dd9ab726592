package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.view.View
import com.app.lib.helper.WeakHandler
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.DetailReviewItem

/**
 * 评论举报：the chosen reason goes to the handler as 20003 with obj = the comment and
 * arg1 = reason (1 spam, 2 sexual content, 3 abuse, 4 other).
 */
@SuppressLint("ViewConstructor")
class ReportCommentPop(context: Context, var item: DetailReviewItem?, handler: WeakHandler) :
    DragPopView(context, handler) {

    override fun getPopupLayoutId(): Int = R.layout.pop_report_comment

    override fun onCreate() {
        super.onCreate()
        // consume clicks on the content view
        getChildAt(0).setOnClickListener { }
        bindReason(R.id.tv_reason_1, 1)
        bindReason(R.id.tv_reason_2, 2)
        bindReason(R.id.tv_reason_3, 3)
        bindReason(R.id.tv_reason_4, 4)
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    private fun bindReason(id: Int, reason: Int) {
        findViewById<View>(id).setOnClickListener {
            dismiss()
            val message = Message()
            message.what = 20003
            message.obj = item
            message.arg1 = reason
            handler.sendMessage(message)
        }
    }
}
