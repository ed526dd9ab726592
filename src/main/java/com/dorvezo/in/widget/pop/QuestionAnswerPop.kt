package com.dorvezo.`in`.widget.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.dorvezo.`in`.R
import com.lxj.xpopup.core.BasePopupView

/**
 * 视频问题的回答面板，从底部滑入；closes with its close button or a tap outside its content.
 */
@SuppressLint("ViewConstructor")
class QuestionAnswerPop(context: Context) : BasePopupView(context) {

    override fun getPopupLayoutId(): Int = R.layout.pop_question_answer

    override fun onCreate() {
        super.onCreate()
        // consume clicks on the content view
        findViewById<View>(R.id.ll_content).setOnClickListener { }
        popupContentView.setOnClickListener { dismiss() }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
