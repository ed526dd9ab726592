package com.dorvezo.`in`.ui.activity.me

import android.annotation.SuppressLint
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.bb.aa.util.NetInfoUtils
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity

/**
 * Shows the privacy / terms page (extras url, title; type 1 when opened from settings).
 */
class UserAgreementActivity : BaseActivity() {

    var webView: WebView? = null

    override fun getContentView(): Int {
        return R.layout.activity_fragment_host
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        setTitle(intent.getStringExtra("title"))
        leftIcon.setOnClickListener { onBackPressed() }
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        findViewById<FrameLayout>(R.id.fl_fragment_host)!!.addView(web, FrameLayout.LayoutParams(-1, -1))
        webView = web
        val url = intent.getStringExtra("url")
        if (!NetInfoUtils.isEmptyOrNull(url)) {
            web.loadUrl(url!!)
        }
    }

    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
