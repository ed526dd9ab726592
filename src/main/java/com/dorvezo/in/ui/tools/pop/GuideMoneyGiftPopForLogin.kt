/*
 * A one-shot popup that prompts the user to sign up or log in for a money gift. The companion's
 * show() is the only entry point shown here, and two static flags gate it so that at most one copy
 * is open and none opens while clipboard parsing is flagged. onCreate wires the tap handlers and
 * starts an optional rotating light, then showLoginState hides the input, bottom and flipper views
 * and turns the main image into a sign-up button. onDismiss undoes the shared state by clearing
 * the flag and stopping the animator.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bb.aa.util.ConfigUtils as DensityUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.app.lib.helper.AppConstants
import com.app.lib.helper.MemoryUtils
import com.app.lib.helper.UserPrefs
import com.bb.aa.task.TaskRewardManager
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ConfigUtils
import com.bb.aa.util.KeyboardUtils
import com.bb.aa.util.Navigator
import com.lxj.xpopup.XPopup as PopupBuilder
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.activity.login.NewLoginActivity
import com.dorvezo.`in`.widget.FlipperNotificationView
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ViewConstructor")
class GuideMoneyGiftPopForLogin(context: BaseActivity, tasksItem: TasksItem) : BasePopupView(context) {

    private val tasksItem: TasksItem
    val context: BaseActivity
    /**
     * Kept so onDismiss can cancel the endless rotation; it stays null when the build or memory
     * check in onCreate fails.
     */
    private var lightAnimator: ObjectAnimator? = null

    init {
        this.context = context
        this.tasksItem = tasksItem
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_money_gift_guide_play_b
    }

    override fun onCreate() {
        super.onCreate()

        // Taps inside ll_content are consumed by this listener, so they do not reach the dismiss
        // listener on popupContentView; only taps outside the content close the popup.
        findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
            KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_account), context)
        }

        popupContentView.setOnClickListener { dismiss() }


        // Endless rotating light behind the popup content
        if (Build.VERSION.SDK_INT > 19 && MemoryUtils.hasEnoughMemory()) {
            findViewById<ImageView>(R.id.iv_light).setImageResource(R.mipmap.ic_light)
            val lightAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_light), View.ROTATION, 0f, 360f)
            // With a linear interpolator, one full turn per 8000 ms is a steady 45 degrees per
            // second.
            lightAnim.duration = 8000
            lightAnim.interpolator = LinearInterpolator()
            // An infinite animator never ends by itself, which is why onDismiss must cancel it.
            lightAnim.repeatCount = ValueAnimator.INFINITE
            lightAnim.start()
            lightAnimator = lightAnim

            (findViewById<View>(R.id.iv_bg_cover) as ImageView).visibility = View.VISIBLE
        }

        ConfigUtils.loadImage(context, findViewById<View>(R.id.iv_guide_cash_btn) as ImageView)

        showLoginState()

    }


    private fun showLoginState() {

        AnalyticsHelper.logEventWithLambda(10060)

        // Of the gift layout, only the title image and the sign-up button stay visible after this.
        findViewById<LinearLayout>(R.id.ll_pop_bottom).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_bottom_link).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_input_account).visibility = View.GONE

        findViewById<FlipperNotificationView>(R.id.flipView).visibility = View.GONE

        // The cast assumes the button's parent is a LinearLayout and throws ClassCastException
        // otherwise; the margins are given to dpToPx in dp.
        val layoutParams = findViewById<ImageView>(R.id.iv_guide_cash_btn).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = DensityUtils.dpToPx(20F)
        layoutParams.bottomMargin = DensityUtils.dpToPx(12F)

        findViewById<ImageView>(R.id.iv_top_money_img).setImageResource(R.mipmap.ic_new_user_pop_login_title)
        findViewById<ImageView>(R.id.iv_guide_cash_btn).setImageResource(R.mipmap.ic_pop_btn_sign_up)
        findViewById<ImageView>(R.id.iv_guide_cash_btn).setOnClickListener {

            AnalyticsHelper.logEventWithLambda(10061) {
                putString("type", "1")
            }

            // Both branches set the pending-login redirect before dismissing. Any other login type
            // opens the login screen first, while COUNTER_TWO checks for a pending withdrawal
            // instead.
            if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                Navigator.launchActivity(context, NewLoginActivity::class.java)
                TaskRewardManager.setPendingLoginRedirect(true)
            } else {
                TaskRewardManager.setPendingLoginRedirect(true)
                TaskRewardManager.checkPendingWithdraw(context)
            }
            // Dismissing runs onDismiss, so a button tap logs the same event twice, first with
            // type 1 here and then with type 2 there.
            dismiss()
        }

    }


    override fun onDismiss() {
        super.onDismiss()
        // Cleared on every dismiss path so that canShow() lets a later show() through.
        isShowPop = false
        lightAnimator?.cancel()
        lightAnimator = null

        AnalyticsHelper.logEventWithLambda(10061) {
            putString("type", "2")
        }

        // Runs even though the account input was hidden in showLoginState.
        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_account), context)

    }


    companion object {
        /** Set while a clipboard invite code is being parsed; the pop waits for the result. */
        private var clipboardParsing = false

        /** True from show until the pop is dismissed, so task reloads do not stack copies. */
        private var isShowPop = false

        fun setClipboardParsing(parsing: Boolean) {
            clipboardParsing = parsing
        }

        /**
         * Returns false if either flag is set.
         */
        fun canShow(): Boolean = !clipboardParsing && !isShowPop

        fun show(activity: BaseActivity, tasksItem: TasksItem) {
            // isShowPop is set before the popup is built, so a repeat call in the same frame
            // returns here instead of stacking a copy.
            if (!canShow() || activity.isFinishing) return
            isShowPop = true
            PopupBuilder.Builder(activity)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GuideMoneyGiftPopForLogin(activity, tasksItem))
                .show()
        }


    }

}
