/*
 * A full-screen app-rating prompt with two outcomes. Confirm opens the store page and reports
 * score "1". Cancel opens a feedback page from a configured URL and reports score "2". Each button
 * also logs an analytics event tagged with the same type and closes the popup. The companion
 * decides when to show it, and the preference key GUIDE_SCORING_FIRST_SHOW is the shared state
 * that limits it to one showing.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lxj.xpopup.enums.PopupAnimation
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.Navigator
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.SharedPrefsUtil
import com.lxj.xpopup.XPopup as PopupBuilder
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.model.response.CommonConfigItem
import com.dorvezo.`in`.model.response.StringResponse
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.lxj.xpopup.impl.FullScreenPopupView
import com.lzy.okgo.model.HttpParams

class GuideScoringPop(context: Context) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_scoring_guide2
    }


    override fun onCreate() {
        super.onCreate()

        // Tapping the content view closes the prompt without posting any score.
        popupContentView?.setOnClickListener { dismiss() }

        // feedback
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            // If the config item is missing or its value is empty, nothing opens, but the popup
            // still closes and score "2" is still posted.
            val configItem: CommonConfigItem? = UserPrefs.findCommonConfigItem(context, "DICT_FEEDBACK_URL")
            if (configItem != null && !NetInfoUtils.isEmptyOrNull(configItem.getValue())) {
                // When openTabUrl returns false, the same URL opens in WebviewActivity, with the
                // feedback title passed as an extra.
                val isSuccess: Boolean = Navigator.openTabUrl(context, configItem.getValue())
                if (!isSuccess) {
                    val b = Bundle()
                    b.putString("url", configItem.getValue())
                    b.putString("title", resources.getString(R.string.feedback_and_help))
                    Navigator.startActivityWithExtras(context, WebviewActivity::class.java, b)
                }
            }
            dismiss()
            postScore("2")

            AnalyticsHelper.logEventWithLambda(10032) {
                putString("type", "2")
            }

        }

        // Opens the app's store page
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            try {
                // A market: URI needs an app that handles it; if none does, startActivity throws
                // ActivityNotFoundException. The catch below absorbs it, and the score is still
                // posted.
                val uri = Uri.parse("market://details?id=${context.packageName}")
                val googleMarketIntent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK is required because the popup holds a plain Context, which may not be
                // an Activity.
                googleMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(googleMarketIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            AnalyticsHelper.logEventWithLambda(10032) {
                putString("type", "1")
            }
            postScore("1")
            dismiss()
        }


    }


    /**
     * The score travels as a "score" header rather than as a parameter, and both callbacks are
     * empty, so neither success nor failure affects the UI.
     */
    private fun postScore(scoring: String) {
        ApiRequests.updateMemberScore(context, object : ApiClient.HeaderCallback<BaseResponse> {
            override fun buildHeaders(headers: HashMap<String, Any>): HashMap<String, Any> {
                headers.put("score", scoring)
                return headers
            }

            override fun onSuccess(response: BaseResponse?) {

            }

            override fun onFailure(errorCode: Int, errorMsg: String?, response: BaseResponse?) {

            }
        })
    }


    /**
     * Logged on every showing; the flag in showIfFirst keeps this to one showing per stored
     * preference.
     */
    override fun onShow() {
        super.onShow()
        AnalyticsHelper.logEventWithLambda(10031)
    }


    companion object {

        /**
         * Reads the first-show flag through the application context.
         */
        fun getFirstShowFlag(): Float {
            // Reads through the application instance so no Activity is needed; it yields 1f once
            // the flag is stored as true, and 0f when it is false or was never written.
            val s = App.getInstance()
            return if (SharedPrefsUtil.get(s, "GUIDE_SCORING_FIRST_SHOW", false) as Boolean) 1f else 0f
        }

        fun showIfFirst(activity: Activity) {
            // The flag is written before the popup is shown, so a failed show is not retried
            // later.
            if (SharedPrefsUtil.get(activity, "GUIDE_SCORING_FIRST_SHOW", false) as Boolean) {
                return
            }
            SharedPrefsUtil.put(activity, "GUIDE_SCORING_FIRST_SHOW", true)
            PopupBuilder.Builder(activity)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GuideScoringPop(activity))
                .show()
        }


        /**
         * Shows the prompt only when the server returns non-empty data and the activity is not
         * destroyed, and it writes the same flag without reading it first.
         */
        private fun fetchScoringConfig(activity: Activity) {

            ApiRequests.fetchMemberScore(activity, object : ApiClient.ParamsCallback<StringResponse> {
                override fun onSuccess(response: StringResponse?) {
                    if (!TextUtils.isEmpty(response?.data) && !activity.isDestroyed()) {
                        SharedPrefsUtil.put(activity, "GUIDE_SCORING_FIRST_SHOW", true)
                        PopupBuilder.Builder(activity)
                            .dismissOnTouchOutside(true)
                            .dismissOnBackPressed(true)
                            .hasShadowBg(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .asCustom(GuideScoringPop(activity))
                            .show()
                    }
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, response: StringResponse?) {
                }

                // Request parameters are passed through unchanged.
                override fun buildParams(params: HttpParams): HttpParams {
                    return params
                }

            })
        }


    }

}
