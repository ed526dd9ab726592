/*
 * Shows a popup with the user's stored balance and profit, limited by a stored last-show timestamp
 * and other checks in showIfEligible. On creation it may start a spinning light image, fills in
 * both amounts and wires the two buttons. The get button clears dismissFinish, dismisses the popup
 * and then posts an EventBus string event. onDismiss cancels the animator, logs an event and
 * finishes the host activity unless that flag was cleared, so the flag must be cleared before
 * dismiss() is called.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.app.lib.helper.AuditModeChecker
import com.app.lib.helper.MemoryUtils
import com.app.lib.helper.UserPrefs
import com.bb.aa.config.ConfigStore
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ClickUtils.isFastClick
import com.app.core.util.isWithinInterval
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ViewConstructor")
class GuideBackMoneyPop(val context: BaseActivity) : BasePopupView(context) {
    // Finish the host activity on dismiss, unless the user chose to open the task list
    private var dismissFinish = true
    /**
     * Kept only so onDismiss can cancel the endless rotation; it stays null when the animation is
     * skipped.
     */
    private var lightAnimator: ObjectAnimator? = null

    companion object {
        /**
         * Returns true only when the popup is actually shown. It returns false when
         * isWithinInterval accepts the stored time, when a fast click is detected, or when
         * AuditModeChecker refuses.
         */
        fun showIfEligible(activity: BaseActivity): Boolean {
            val lastShowTime = ConfigStore.getInstance().get("SHOW_BACK_VIDEO_LIST_TIME", 0L) as Long
            if (lastShowTime.isWithinInterval() || isFastClick()) return false
            if (!AuditModeChecker.canShowPopup(activity)) return false

            // The timestamp is stored before the popup is built, so the next call is throttled
            // from this point on.
            ConfigStore.getInstance().put("SHOW_BACK_VIDEO_LIST_TIME", System.currentTimeMillis())
            XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GuideBackMoneyPop(activity))
                .show()
            return true
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The rotating light is skipped on KITKAT and older and when MemoryUtils reports too
        // little memory; the light image is set only in this branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && MemoryUtils.hasEnoughMemory()) {
            findViewById<ImageView>(R.id.iv_rotate).setImageResource(R.mipmap.ic_light)
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.iv_rotate),
                View.ROTATION,
                0F,
                360F
            )
            // One full turn every 8 seconds at constant speed, repeating until the popup is dismissed.
            animator.duration = 8000
            animator.interpolator = LinearInterpolator()
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.start()
            lightAnimator = animator
        }

        // Missing profit account info falls back to "0.0" and "0"; the analytics event below uses
        // the same fallbacks.
        findViewById<TextView>(R.id.tv_money_num).text = UserPrefs.profitAccountInfo?.balance ?: "0.0"
        findViewById<TextView>(R.id.tv_coins_num).text = UserPrefs.profitAccountInfo?.profit ?: "0"

        findViewById<View>(R.id.iv_money_get).setOnClickListener {
            AnalyticsHelper.logEventWithLambda(10049) {
                putString("money", UserPrefs.profitAccountInfo?.balance ?: "0.0")
                putString("gold", UserPrefs.profitAccountInfo?.profit ?: "0")
            }
            // Cleared before dismiss() so onDismiss leaves the host activity open.
            dismissFinish = false
            dismiss()
            org.greenrobot.eventbus.EventBus.getDefault().post("HOME_SHOW_TASK_LIST")
        }

        findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        lightAnimator?.cancel()
        lightAnimator = null

        // Logged on every dismissal, whether it comes from close, a back press or the get button.
        AnalyticsHelper.logEvent(10005)
        if (dismissFinish) context.finish()
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_back_money_guide
    }

}
