package com.dorvezo.`in`.ui.activity.question

import android.view.View
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.fragment.CommitQuestionFragment

/**
 * Write a vote (type 1) or a question (type 2) about a video (extras data, id); the content is
 * CommitQuestionFragment, which reads the same extras as its arguments.
 */
class CommitQuestionActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initViews() {
        titleWrapperLin.visibility = View.GONE
        val fragment = CommitQuestionFragment.newInstance()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment_host, fragment)
            .commitAllowingStateLoss()
    }
}
