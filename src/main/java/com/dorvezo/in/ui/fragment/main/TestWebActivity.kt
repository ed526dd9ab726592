/*
 * Screen for trying out a URL: the jump button first offers the typed text to
 * Navigator.openTabUrl, and only when that returns false does it open WebviewActivity with the
 * same text under the "url" extra.
 */
package com.dorvezo.`in`.ui.fragment.main

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.bb.aa.util.Navigator
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity

class TestWebActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_test_web

    override fun initViews() {
        // leftIcon comes from BaseActivity and can be null, and in that case no back handler is
        // attached.
        leftIcon?.setOnClickListener { finish() }

        findViewById<AppCompatButton>(R.id.btn_jump).setOnClickListener {
            if (!Navigator.openTabUrl(activity, findViewById<AppCompatEditText>(R.id.et_url).text.toString())) {
                Navigator.launchActivityWithExtras(activity, WebviewActivity::class.java, Bundle().apply {
                    putString("url", findViewById<AppCompatEditText>(R.id.et_url).text.toString())
                })
            }
        }
    }

}
