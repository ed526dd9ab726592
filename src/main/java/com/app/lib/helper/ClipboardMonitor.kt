/*
 * Detects a configured invite code in the clipboard, sends it to the server, and either opens the
 * returned url or shows the login gift pop. Config comes from the common config item in
 * loadConfig: a plain substring acts as a quick gate and a regex pulls out the code.
 * handleClipboard runs the checks and the match, stores the code in parsedContent, clears the
 * clipboard and calls showGiftPop. showGiftPop keeps lastShownText while a request is pending so
 * the same code is not sent twice. The config is loaded in init, so it exists from the first use
 * of the object; calling loadConfig again reloads it.
 */
package com.app.lib.helper

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.app.core.context.AppContextProvider
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.task.TaskRewardManager
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ClipboardHelper
import com.bb.aa.util.LogUtils
import com.bb.aa.util.Navigator
import com.dorvezo.`in`.model.ClipboardParseResponse
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.tools.pop.GuideMoneyGiftPopForLogin
import com.lzy.okgo.model.HttpParams

/**
 * 剪切板监听与处理类
 */
object ClipboardMonitor {

    /**
     * Lazy, so the system service is fetched on first use, which is the listener setup in init.
     */
    private val clipboardManager by lazy {
        AppContextProvider.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    private var lastClipboardText: String? = null
    private var configPattern: String? = null
    private var patternRegex: Regex? = null
    /**
     * Capture group 1 of the last match; showGiftPop sends it as identifyCode and logs it in
     * analytics.
     */
    var parsedContent: String? = null
    /**
     * Set when a request starts and cleared in both callbacks, so an identical code is blocked
     * only while its request is pending.
     */
    private var lastShownText: String? = null

    init {
        // 剪切板内容变化监听
        clipboardManager.addPrimaryClipChangedListener {
            // Any clipboard change drops the remembered text, so newly copied text is not rejected
            // as a repeat.
            lastClipboardText = null
            LogUtils.logInfoTagged("AssistActivityChipboardUtil", "剪切板内容变动")
        }
        loadConfig()
    }

    /**
     * 处理剪切板内容
     */
    fun handleClipboard(activity: Activity): Boolean {
        // With no pattern configured the clipboard is never read.
        if (TextUtils.isEmpty(configPattern)) {
            return false
        }
        val clipText = ClipboardHelper.getText() ?: return false
        // Cheap checks run before the regex. For example, with pattern "code:" the text "hello"
        // fails the substring test, and so does any text longer than 800 characters.
        if (TextUtils.isEmpty(clipText) || clipText.length > 800 || clipText.toString() == lastClipboardText || !clipText.contains(configPattern!!)) {
            return false
        }
        try {
            val regex = patternRegex ?: return false
            val matchResult = regex.find(clipText) ?: return false
            // The regex must define capture group 1; without it getOrNull(1) is null and the
            // method returns false.
            parsedContent = matchResult.groupValues.getOrNull(1) ?: return false
            // Clearing the clipboard stops the same code from being handled again on a later call.
            ClipboardHelper.setText("")
            AnalyticsHelper.logEventWithLambda(30057) { putString("ClipBoard", parsedContent) }
            showGiftPop(activity)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 获取剪切板文本
     */
    fun getClipboardText(): CharSequence? {
        // Only the first clip item counts; a missing clip or an empty clip gives null.
        val clip = clipboardManager.getPrimaryClip()
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).coerceToText(AppContextProvider.get())
        }
        return null
    }

    /**
     * 显示礼物弹窗
     */
    fun showGiftPop(activity: Activity) {
        // If parsedContent is null and nothing is pending, both values are null and no request is
        // sent.
        if (parsedContent == lastShownText) {
            return
        }
        lastShownText = parsedContent
        // The flag is set to true for the request and both callbacks set it back to false before
        // any other check.
        GuideMoneyGiftPopForLogin.setClipboardParsing(true)
        ApiRequests.parseClipboard(App.getInstance(), object : ApiClient.ParamsCallback<ClipboardParseResponse> {
            override fun onSuccess(response: ClipboardParseResponse?) {
                lastShownText = null
                GuideMoneyGiftPopForLogin.setClipboardParsing(false);
                // The callback can arrive after the activity has closed, so navigation is skipped
                // then.
                if (activity.isDestroyed || activity.isFinishing || response == null) return
                val data = response.data ?: return
                AnalyticsHelper.logEventWithLambda(30058) { putString("ClipBoard", parsedContent) }
                // Only type 1 navigates: the url goes first to openTabUrl, and if that returns
                // false it opens WebviewActivity with a "url" extra.
                if (data.type != 1) return
                val url = data.url
                if (!Navigator.openTabUrl(App.getInstance(), url)) {
                    val args = Bundle()
                    args.putString("url", url)
                    Navigator.startActivityWithExtras(activity, WebviewActivity::class.java, args)
                }
            }

            override fun onFailure(code: Int, msg: String?, response: ClipboardParseResponse?) {
                lastShownText = null
                GuideMoneyGiftPopForLogin.setClipboardParsing(false)
                if (activity.isDestroyed || activity.isFinishing) return
                // On failure the gift pop shows only for a BaseActivity, when canShow allows it
                // and task 2 exists.
                if (activity is BaseActivity && GuideMoneyGiftPopForLogin.canShow()) {
                    val task = TaskRewardManager.getTask(2)
                    if (task == null) return
                    GuideMoneyGiftPopForLogin.show(activity, task)
                }
            }

            override fun buildParams(params: HttpParams): HttpParams {
                params.put("identifyCode", parsedContent)
                return params
            }
        })
    }

    /**
     * 加载配置
     */
    fun loadConfig() {
        // If the item is missing, both values are cleared and handleClipboard returns false at its
        // first check.
        val configItem = UserPrefs.findCommonConfigItem(App.getInstance(), "DICT_CLIPBOARD_ITV_CODE")
        if (configItem != null) {
            configPattern = configItem.getValue("pattern")
            val regexStr = configItem.getValue("regex")
            // An empty regex string leaves patternRegex null, so handleClipboard returns false
            // even when the pattern matches.
            patternRegex = if (TextUtils.isEmpty(regexStr)) null else Regex(regexStr)
        } else {
            configPattern = null
            patternRegex = null
        }
    }
}
