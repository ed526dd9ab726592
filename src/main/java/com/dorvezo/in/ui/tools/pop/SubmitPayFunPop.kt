/*
 * Shows a "coming soon" notice for one of three payment options. type 0, 1 or 2 picks both the
 * title string and the top image. The close and accept buttons only dismiss, and accept also logs
 * event 10082. The back button switches to SelectPayFunPop.show6 and logs 10083. When dismissal
 * did not come from the back button, onDismiss calls TaskRewardManager.handleGuideOnResume.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.enums.PopupAnimation
import com.bb.aa.task.TaskRewardManager
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.FontUtils
import com.lxj.xpopup.XPopup
import com.dorvezo.`in`.R
import com.lxj.xpopup.core.BasePopupView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

@SuppressLint("ViewConstructor")
class SubmitPayFunPop(context: Context, val scene: String, val type: Int) :
    BasePopupView(context) {

    companion object {
        fun show(activity: Context, scene: String, type: Int) {
            // type is an index into the three-entry arrays below, so 3 or more returns without
            // showing anything.
            if (type >= 3) {
                return
            }
            XPopup.Builder(activity).dismissOnBackPressed(true).dismissOnTouchOutside(true).hasShadowBg(true).hasStatusBarShadow(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(SubmitPayFunPop(activity, scene, type)).show()
        }
    }

    /**
     * Entries line up with topTipIds by type: 0 is mobile recharge, 1 is Google Pay, 2 is PhonePe.
     */
    private val titleStrIds = arrayOf(
        R.string.mobile_recharge_coming_soon,
        R.string.google_pay_coming_soon,
        R.string.phonepe_coming_soon
    )

    private val topTipIds = arrayOf(
        R.mipmap.ic_pay_fun_mobile_big,
        R.mipmap.ic_pay_fun_google_big,
        R.mipmap.ic_pay_fun_phonepe_big,
    )

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    /**
     * Stays true unless the back button is used. onDismiss reads it to decide whether to call the
     * task guide.
     */
    private var isSimpleDismiss = true

    override fun onCreate() {
        // Taps on the root child are consumed so they don't reach the popup's outside-tap
        // dismissal.
        getChildAt(0).setOnClickListener(NoOpClickListener)
        findViewById<TextView>(R.id.tv_title).setText(titleStrIds[type])
        findViewById<TextView>(R.id.tv_title).typeface = FontUtils.getImpactTypeface()
        findViewById<ImageView>(R.id.iv_top_tip).setImageResource(topTipIds[type])

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            // Cleared before dismiss so that onDismiss skips the task guide when control passes to
            // SelectPayFunPop.
            isSimpleDismiss = false
            dismiss()
            SelectPayFunPop.show6(context, scene)
            AnalyticsHelper.logEvent(10083) {
                putString("scene", scene)
                // The logged type is offset by 2. For example, type 0 logs "2" and type 2 logs
                // "4".
                putString("type", (type + 2).toString())
            }
        }

        findViewById<QMUIRoundButton>(R.id.btn_accept).setOnClickListener {
            dismiss()
            AnalyticsHelper.logEvent(10082) {
                putString("scene", scene)
                putString("type", (type + 2).toString())
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after any dismissal, whether from close, accept, back press or an outside tap,
        // except a back-button switch.
        if (isSimpleDismiss) TaskRewardManager.handleGuideOnResume(context)
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_submit_pay_fun
    }
}
