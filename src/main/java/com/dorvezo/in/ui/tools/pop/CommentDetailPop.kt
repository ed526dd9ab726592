/*
 * Bottom-sheet pop-up that shows one comment from a DetailReviewItem: the avatar, the HTML content
 * and the like state. It does not handle likes or reports itself. It sends messages to the shared
 * handler instead: what 10001 carries the item, and what 20001 carries the report pop-up, which it
 * then opens. refreshItem swaps in a new item and redraws the same views.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.text.Html
import android.widget.TextView
import com.app.lib.helper.FrescoImageLoader
import com.app.lib.helper.WeakHandler as WeakCallbackHandler
import com.lxj.xpopup.XPopup as PopupBuilder
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.DetailReviewItem
import com.dorvezo.`in`.widget.MySimpleDraweeView

@SuppressLint("ViewConstructor")
class CommentDetailPop(context: Context, var item: DetailReviewItem?, handler: WeakCallbackHandler) : BottomSheetBehaviorPopView(context, handler) {
    private fun refreshUI() {
        item?.run {
            FrescoImageLoader.loadImage(this.member?.portrait, findViewById<MySimpleDraweeView>(R.id.sv_user_avatar))
            findViewById<TextView>(R.id.tv_comment).text = Html.fromHtml(this.content ?: "")
            // Only liked == 1 marks the button as selected; any other value, or null, leaves it
            // unselected.
            findViewById<TextView>(R.id.tv_thumbs_up).isSelected = this.liked == 1
        }
    }

    override fun getPopupLayoutId(): Int = R.layout.pop_video_comment

    override fun onCreate() {
        refreshUI()
        // consume clicks on the content view
        this.getChildAt(0).setOnClickListener { }
        findViewById<TextView>(R.id.tv_thumbs_up).setOnClickListener {
            val message = Message()
            message.what = 10001
            message.obj = item
            handler.sendMessage(message)
        }
        findViewById<TextView>(R.id.tv_report).setOnClickListener {
            // This pop-up is dismissed first, and the report pop-up is shown 100 ms later through
            // the handler, anchored to this pop-up's anchor view.
            dismiss()
            val message = Message()
            message.what = 20001
            message.obj = reportPop
            handler.sendMessage(message)
            handler.postDelayed(Runnable {
                PopupBuilder.Builder(context)
                        .hasShadowBg(false)
                        .atView(popupInfo?.anchorView)
                        .asCustom(reportPop)
                        .show()

            }, 100)
        }
    }

    fun refreshItem(item: DetailReviewItem?) {
        this.item = item
        refreshUI()
    }

    /**
     * The lazy delegate builds this pop-up once, on the first report click, from the item held at
     * that moment. Later refreshItem calls do not rebuild it.
     */
    private val reportPop: ReportCommentPop by lazy {
        ReportCommentPop(context, this.item, handler)
    }

}
