/*
 * Builds a centered tips popup over a WebviewActivity and fills it from LoginOutTipsData. Both
 * buttons dismiss it and log analytics event 30051 with the task's id, type and group, and type 1
 * or 2. The second button also clears the activity's loginOutTipsData and calls onBackPressed.
 * show4 sets the shared shadow colour before building the popup, and onShow restores the colour
 * held in oldColor. onCreate wires tap-outside dismissal, may start an endless rotation on
 * iv_light, requests a native ad into fl_ad_content and then fills the text.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.ads.callback.AdCallback
import com.app.lib.helper.MemoryUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup as PopupBuilder
import com.bb.aa.util.AnalyticsHelper
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.ad.MPAdItem
import com.dorvezo.`in`.model.js.LoginOutTipsData
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.lxj.xpopup.core.BasePopupView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ViewConstructor")
class GameCloseTipsPop(
    val context: WebviewActivity,
    private val tipsData: LoginOutTipsData,
    private val tasksItem: TasksItem?
) : BasePopupView(context) {
    /**
     * Set only when the rotation starts in onCreate, and cancelled in onDismiss so the repeating
     * animation stops with the popup.
     */
    private var lightAnimator: ObjectAnimator? = null

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_game_close_tip
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        // A null field becomes an empty string.
        this.findViewById<TextView>(R.id.tv_title).text = tipsData.title ?: ""
        this.findViewById<TextView>(R.id.tv_title_two).text = tipsData.subtitle ?: ""
        this.findViewById<TextView>(R.id.tv_top_btn).text = tipsData.btn1 ?: ""
        this.findViewById<TextView>(R.id.btn_bottom).text = tipsData.btn2 ?: ""
        // The bottom button is hidden when btn2 is null or blank, for example " ".
        this.findViewById<TextView>(R.id.btn_bottom).visibility =
            if (tipsData.btn2.isNullOrBlank()) View.GONE else View.VISIBLE

        // The task fields are put into strings, so a null tasksItem logs the text "null" for each.
        findViewById<QMUIRoundLinearLayout>(R.id.btn_top).setOnClickListener {
            dismiss()
            AnalyticsHelper.logEventWithLambda(30051) {
                putString("taskid", "${tasksItem?.id}")
                putString("code", "${tasksItem?.type}")
                putString("group", "${tasksItem?.group}")
                putString("type", "1")
            }
        }
        findViewById<TextView>(R.id.btn_bottom).setOnClickListener {
            dismiss()
            // Clearing the tips data before onBackPressed means the back press runs with no tips
            // data set on the activity.
            context.loginOutTipsData = null
            context.onBackPressed()
            AnalyticsHelper.logEventWithLambda(30051) {
                putString("taskid", "${tasksItem?.id}")
                putString("code", "${tasksItem?.type}")
                putString("group", "${tasksItem?.group}")
                putString("type", "2")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // A tap on the content view outside ll_info_content dismisses the popup.
        getPopupContentView().setOnClickListener {
            dismiss()
        }
        // Swallow clicks on the content so they don't dismiss the popup
        findViewById<QMUIRoundLinearLayout>(R.id.ll_info_content).setOnClickListener { }
        // The rotation runs only above API 19 and when MemoryUtils reports enough memory;
        // otherwise lightAnimator stays null.
        if (Build.VERSION.SDK_INT > 19 && MemoryUtils.hasEnoughMemory()) {
            findViewById<ImageView>(com.dorvezo.`in`.R.id.iv_light).setImageResource(R.mipmap.ic_light)
            val rotation = ObjectAnimator.ofFloat(
                findViewById<View>(com.dorvezo.`in`.R.id.iv_light),
                View.ROTATION,
                0.0f,
                360.0f
            )
            // One turn from 0 to 360 degrees every 8000 ms at constant speed, and a repeat count
            // of -1 repeats it without end.
            rotation.setDuration(8000L)
            rotation.setInterpolator(LinearInterpolator())
            rotation.setRepeatCount(-1)
            rotation.start()
            lightAnimator = rotation
        }
        if (!TextUtils.isEmpty("AD_POSITION_CONTENT_NATIVE")) {
            // Ignores both the success and the error result of placing the ad.
            class EmptyAdLoadCallback : AdCallback {
                override fun onError() {
                }

                override fun onSuccess() {
                }
            }
            MultiPriceAdManager.getInstance().showAd(
                context,
                "AD_POSITION_CONTENT_NATIVE",
                object : MultiPriceListener {
                    override fun getContext(): WebviewActivity {
                        return this@GameCloseTipsPop.context
                    }

                    override fun onAdResult(isOk: Boolean) {
                    }

                    override fun onAdsLoaded(loadedAds: ConcurrentHashMap<String, MPAdItem>) {
                        // The ad is not placed once the popup has been dismissed.
                        if (isDismiss) {
                            return
                        }
                        // Renders the loaded item for this position into fl_ad_content.
                        MultiPriceAdManager.getInstance().showAdWithoutHolder(
                            context,
                            "AD_POSITION_CONTENT_NATIVE",
                            findViewById<FrameLayout>(R.id.fl_ad_content),
                            MultiPriceAdManager.getInstance().getAdItem(
                                context,
                                "AD_POSITION_CONTENT_NATIVE"
                            ),
                            EmptyAdLoadCallback()
                        )
                    }
                },
            )
        }
        refreshUI()
    }

    override fun onDismiss() {
        super.onDismiss()
        lightAnimator?.cancel()
        lightAnimator = null
        // Clears the tips data on every dismissal path, not only through the bottom button.
        context.loginOutTipsData = null
    }

    override fun onShow() {
        super.onShow()
        // setShadowBgColor sets a static XPopup value, so restoring oldColor keeps the darker
        // colour from show4 off later popups.
        PopupBuilder.setShadowBgColor(oldColor);
    }

    companion object {
        /**
         * Read when the companion is first initialized, which happens before show4's first call
         * changes the colour.
         */
        val oldColor = PopupBuilder.getShadowBgColor()
        fun show4(
            activity: WebviewActivity,
            modalData: LoginOutTipsData,
            item: TasksItem?
        ): Boolean {
            // The colour is set before the builder runs so that this popup's shadow uses it.
            PopupBuilder.setShadowBgColor(Color.parseColor("#E6000000"))
            PopupBuilder.Builder(activity).enableDrag(true).dismissOnTouchOutside(true)
                .hasShadowBg(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(
                    GameCloseTipsPop(
                        activity, modalData, item
                    )
                ).show()
            // Always returns true.
            return true
        }
    }
}
