package com.dorvezo.`in`.widget.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.lib.helper.WeakHandler
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.QuestionItem
import com.dorvezo.`in`.ui.tools.pop.DragPopView

/**
 * 视频问答面板：shows the state of the video's current question (none, waiting for an answer, or
 * answered). Show and dismiss reach the handler as 40001 / 40002.
 */
@SuppressLint("ViewConstructor")
class QuestionPop(context: Context, private var item: QuestionItem?, handler: WeakHandler) :
    DragPopView(context, handler) {

    override fun getPopupLayoutId(): Int = R.layout.pop_question

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        refreshUI()
    }

    fun refreshItem(item: QuestionItem?) {
        this.item = item
        refreshUI()
    }

    private fun refreshUI() {
        val tip = findViewById<TextView>(R.id.tv_tip) ?: return
        val question = item
        tip.setText(
            when {
                question == null -> R.string.pop_question_none
                question.isAnswered -> R.string.pop_question_answered
                else -> R.string.pop_question_waiting
            }
        )
    }
}
