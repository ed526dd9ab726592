package com.dorvezo.`in`.ui.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ads.callback.AdCallback
import com.ads.dsp.AdStateListener
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.app.lib.helper.DialogHelper
import com.bb.aa.jsbridge.JsBridge
import com.bb.aa.main.WebJsBridge
import com.bb.aa.task.TaskRewardManager
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.util.ClickUtils
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.Navigator
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.Platform
import com.dorvezo.`in`.model.PushMsg
import com.dorvezo.`in`.model.ShareBean
import com.dorvezo.`in`.model.ad.MPAdItem
import com.dorvezo.`in`.model.js.LoginOutTipsData
import com.dorvezo.`in`.model.js.PlayAdParams
import com.dorvezo.`in`.model.msg.IFSCMessage
import com.dorvezo.`in`.model.response.CheckinResponse
import com.dorvezo.`in`.model.im.SingleDay
import com.dorvezo.`in`.model.im.SingleDayResponse
import com.dorvezo.`in`.ui.tools.dialog.CheckinDialog
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.tools.dialog.InterstitialAdDialog
import com.dorvezo.`in`.ui.tools.pop.GameCloseTipsPop
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * In-app browser for H5 pages (tasks, rules, feedback, shop, KYC, pushes). Extras: url, title,
 * showTitleLin (false hides the title bar), forceTitle (keep the given title), from, taskid and
 * data (the push that opened it). It hosts the page's JsBridge.
 */
class WebviewActivity : BaseActivity(), WebJsBridge {

    @JvmField
    var mSwipeRefreshLayout: SmartRefreshLayout? = null
    @JvmField
    var container: FrameLayout? = null
    @JvmField
    var shareBottomRe: RelativeLayout? = null
    @JvmField
    var shareCoinsTv: TextView? = null
    @JvmField
    var shareToFacebook: LinearLayout? = null
    @JvmField
    var shareToTwitter: LinearLayout? = null
    @JvmField
    var shareToWhatsapp: LinearLayout? = null
    @JvmField
    var shareToMessenger: LinearLayout? = null
    @JvmField
    var copyLink: LinearLayout? = null
    @JvmField
    var adFramelayout: FrameLayout? = null
    @JvmField
    var holderView: View? = null
    @JvmField
    var activeFramelayout1: FrameLayout? = null
    @JvmField
    var activeFramelayout2: FrameLayout? = null

    /** Set by the page (JS setLogoutTip); while set, leaving the page first shows GameCloseTipsPop. */
    @JvmField
    var loginOutTipsData: LoginOutTipsData? = null

    var webView: WebView? = null
    var jsBridge: JsBridge? = null
    var url: String? = null
    var forceTitle = false
    var from = 0
    var taskId: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_webview
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initViews() {
        url = intent.getStringExtra("url")
        forceTitle = intent.getBooleanExtra("forceTitle", false)
        from = intent.getIntExtra("from", 0)
        taskId = intent.getStringExtra("taskid")
        setTitle(intent.getStringExtra("title"))
        if (!intent.getBooleanExtra("showTitleLin", true)) {
            titleWrapperLin.visibility = View.GONE
        }
        (intent.getSerializableExtra("data") as? PushMsg)?.let { pushReport(it) }
        mSwipeRefreshLayout?.setEnableRefresh(false)

        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.settings.userAgentString = web.settings.userAgentString + " " + JsBridge.buildAgentInfo(this)
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // http(s) pages of the opened page's host stay in this web view, with the bridge;
                // other sites and other schemes go to the app that handles them.
                if (url.startsWith("http") && android.net.Uri.parse(url).host == android.net.Uri.parse(this@WebviewActivity.url ?: "").host) {
                    return false
                }
                val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                if (Navigator.canResolve(this@WebviewActivity, intent)) {
                    startActivity(intent)
                }
                return true
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                if (!forceTitle && !TextUtils.isEmpty(title)) {
                    setTitle(title)
                }
            }
        }
        jsBridge = JsBridge(this, this, null, handler, web)
        web.addJavascriptInterface(jsBridge!!, JS_NAME)
        container?.addView(web, FrameLayout.LayoutParams(-1, -1))
        webView = web
        if (!NetInfoUtils.isEmptyOrNull(url)) {
            web.loadUrl(url!!)
        }
    }

    fun OnClick(view: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        val bridge = jsBridge ?: return
        when (view.id) {
            R.id.leftIcon -> onBackPressed()
            R.id.shareToFacebook -> performShare("facebook", buildShareBean(bridge))
            R.id.shareToTwitter -> performShare("twitter", buildShareBean(bridge))
            R.id.shareToWhatsapp -> performShare("whatsapp", buildShareBean(bridge))
            R.id.shareToMessenger -> performShare("messenger", buildShareBean(bridge))
            R.id.copyLink -> performShare("copylink", buildShareBean(bridge))
        }
    }

    override fun onBackPressed() {
        val tips = loginOutTipsData
        if (tips != null) {
            val task = TaskRewardManager.getTaskList()?.firstOrNull { it.id.toString() == taskId }
            GameCloseTipsPop.show4(this, tips, task)
            return
        }
        if (shareBottomRe?.visibility == View.VISIBLE) {
            closeShare()
            return
        }
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        webView?.let {
            container?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    /*================================ WebJsBridge ================================*/

    override fun checkin() {
        runOnUiThread {
            ApiRequests.checkin(this, object : ApiClient.HeaderCallback<Any?> {
                override fun buildHeaders(headers: HashMap<String, Any>): HashMap<String, Any> {
                    return headers
                }

                override fun onSuccess(data: Any?) {
                    if (isDestroy) return
                    jsBridge?.sendCheckInResult(if (data is CheckinResponse) 200 else 0)
                    if (data is CheckinResponse) showCheckinDays(data.data)
                }

                override fun onFailure(code: Int, msg: String?, data: Any?) {
                    if (isDestroy) return
                    ToastUtils2.show(this@WebviewActivity, msg)
                    jsBridge?.sendCheckInResult(code)
                }
            })
        }
    }

    /** The day grid of a check-in: today's reward, then the calendar of GET /checkin. */
    private fun showCheckinDays(today: SingleDay?) {
        val dialog = CheckinDialog.show(this, object : CheckinDialog.OnClickGoListener {
            override fun onGoClick() {}

            override fun onMoreProfitClick(code: String) {
                // The extra coins are asked for once the video was watched (ad state 1).
                MultiPriceAdManager.getInstance().setListener(AdStateListener { state ->
                    if (state == 1 && !isDestroy) periodDoubleCoin("checkin")
                })
                MultiPriceAdManager.getInstance().showAd(this@WebviewActivity, code, object : MultiPriceListener {
                    override fun onAdResult(ok: Boolean) {
                        // Loading ended without an ad to show.
                        MultiPriceAdManager.getInstance().setListener(null)
                        if (!isDestroy) ToastUtils2.showToast(R.string.try_again_later)
                    }

                    override fun getContext(): Context = this@WebviewActivity

                    override fun onAdsLoaded(adMap: ConcurrentHashMap<String, MPAdItem>) {
                        if (isDestroy) return
                        val item = MultiPriceAdManager.getInstance().getAdItem(this@WebviewActivity, code)
                        MultiPriceAdManager.getInstance().showAdWithoutHolder(this@WebviewActivity, code, null, item, object : AdCallback {
                            override fun onSuccess() {}

                            override fun onError() {}
                        })
                    }
                })
            }
        }, today)
        ApiRequests.fetchCheckinToday(this, object : ApiClient.ParamsCallback<Any?> {
            override fun onSuccess(data: Any?) {
                if (!isDestroy && data is SingleDayResponse) dialog.showData(data.data)
            }
        })
    }

    override fun closeMe() {
        runOnUiThread { finish() }
    }

    override fun closeShare() {
        shareBottomRe?.visibility = View.GONE
    }

    override fun hideAd(type: Int) {
        adFramelayout?.removeAllViews()
        adFramelayout?.visibility = View.GONE
    }

    override fun openWebview(from: String?, url: String?, title: String?) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", title ?: "")
        bundle.putInt("from", from?.toIntOrNull() ?: 0)
        Navigator.launchActivityWithExtras(this, WebviewActivity::class.java, bundle)
    }

    override fun showInterstitialNativeAd(from: String?, type: String?, adCode: String?) {
        val code = if (TextUtils.isEmpty(adCode)) "AD_POSITION_WHEEL_NATIVE" else adCode!!
        InterstitialAdDialog.show(this, code, MultiPriceAdManager.getInstance().getAdItem(this, code), null)
        jsBridge?.sendPlayAdCode(1)
    }

    override fun playVideoGetMore(code: String?, fromUser: Boolean, from: String?, type: String?) {
        if (TextUtils.isEmpty(code)) return
        // The page hears the outcome once: state 1 the reward was earned, 2 the ad failed or was left early.
        val answer = { ok: Boolean ->
            if (!isDestroy) {
                if (TextUtils.isEmpty(from)) {
                    jsBridge?.sendPlayAdCode(if (ok) 1 else 0)
                } else {
                    jsBridge?.sendPlayAdResult(if (ok) 1 else 0, from, type)
                }
            }
        }
        MultiPriceAdManager.getInstance().setListener(AdStateListener { state ->
            if (state == 1 || state == 2) answer(state == 1)
        })
        MultiPriceAdManager.getInstance().showAd(this, code, object : MultiPriceListener {
            override fun onAdResult(ok: Boolean) {
                // Loading ended without an ad to show.
                MultiPriceAdManager.getInstance().setListener(null)
                answer(false)
            }

            override fun getContext(): Context {
                return this@WebviewActivity
            }

            override fun onAdsLoaded(adMap: ConcurrentHashMap<String, MPAdItem>) {
                if (isDestroy) return
                val item = MultiPriceAdManager.getInstance().getAdItem(this@WebviewActivity, code) ?: run {
                    MultiPriceAdManager.getInstance().setListener(null)
                    answer(false)
                    return
                }
                MultiPriceAdManager.getInstance().showAdWithoutHolder(this@WebviewActivity, code, null, item, object : AdCallback {
                    override fun onSuccess() {}

                    override fun onError() {}
                })
            }
        })
    }

    override fun playNativeAd(code: String?) {
        if (TextUtils.isEmpty(code)) return
        val adContainer = adFramelayout ?: return
        adContainer.visibility = View.VISIBLE
        MultiPriceAdManager.getInstance().showAdWithoutHolder(this, code, adContainer,
            MultiPriceAdManager.getInstance().getAdItem(this, code), object : AdCallback {
                override fun onSuccess() {
                    jsBridge?.sendPlayAdCode(1)
                }

                override fun onError() {
                    adContainer.visibility = View.GONE
                    jsBridge?.sendPlayAdCode(0)
                }
            })
    }

    override fun showAdV2(from: String?, type: String?, adCode: String?, params: PlayAdParams?) {
        // type 1: native ad at the bottom, 3: interstitial, anything else: rewarded video.
        when (type) {
            "1" -> playNativeAd(adCode)
            "3" -> showInterstitialNativeAd(from, type, adCode)
            else -> playVideoGetMore(adCode, false, from, type)
        }
    }

    override fun showShare() {
        shareBottomRe?.let { alphaShow(it) }
    }

    override fun postIFSC(ifsc: String?) {
        // BindBankAccountActivity and BindBankDialog fill their IFSC field from this message.
        EventBus.getDefault().post(IFSCMessage().also { it.code = ifsc })
        finish()
    }

    override fun setLoginOutTipsData(data: LoginOutTipsData?) {
        loginOutTipsData = data
    }

    override fun performShare(platform: String?, shareBean: ShareBean?) {
        if (platform == null || shareBean == null) return
        when (platform) {
            "copylink" -> {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("link", shareBean.shareUrl ?: ""))
                ToastUtils2.showResToast(this, R.string.copy_to_clipboard)
            }
            "twitter" -> {
                val send = Intent(Intent.ACTION_SEND)
                send.type = "text/plain"
                send.putExtra(Intent.EXTRA_TEXT, NetInfoUtils.nullToEmpty(shareBean.text) + " " + NetInfoUtils.nullToEmpty(shareBean.shareUrl))
                startActivity(Intent.createChooser(send, shareBean.title ?: ""))
            }
            else -> DialogHelper.showShareDialog(this, Platform(platform), shareBean)
        }
    }

    private fun buildShareBean(bridge: JsBridge): ShareBean {
        val bean = ShareBean()
        bean.title = bridge.shareTitle
        bean.text = bridge.shareContent
        bean.shareUrl = bridge.shareUrl
        bean.imgUrl = bridge.shareImageUrl
        bean.type = bridge.shareType
        return bean
    }

    companion object {
        /** Name under which the page reaches the bridge (window.android). */
        const val JS_NAME = "android"
    }
}
