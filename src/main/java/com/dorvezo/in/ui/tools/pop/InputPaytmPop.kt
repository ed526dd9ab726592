/*
 * Shows a popup where the user types a Paytm account and reports the result to the caller through
 * the WeakHandler passed in. Submitting a non-blank account sends message 1001 carrying the
 * trimmed text, sets dismissState to 1 and closes. The underlined link sets dismissState to 2,
 * closes and opens SelectPayFunPop. Every close, whichever way it happens, ends in onDismiss,
 * which sends message 1002 with dismissState in arg1. The caller therefore gets 1001 and then 1002
 * (arg1 = 1) on a submit, and only 1002 on other closes.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.widget.FlipperNotificationView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup as PopupBuilder
import com.app.lib.helper.MemoryUtils
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ClickUtils
import com.bb.aa.util.KeyboardUtils
import com.bb.aa.util.NetInfoUtils
import com.app.lib.helper.WeakHandler

/**
 * paytm提现账号
 */
class InputPaytmPop
/**
 * @param context
 * @param scene 出现位置
 */(
        val context: BaseActivity,
        /**
         * 回调：编辑账号成功1001、关闭1002
         */
        private val callBack: WeakHandler, private val scene: String) : BasePopupView(context) {
    /**
     * 提交账号后关闭1、切换其他方式后关闭2
     */
    private var dismissState = 0
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener { v: View? ->
            KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.edi),
                    context)
            dismiss()
        }
        val editText = findViewById<EditText>(R.id.edi)

        //确定
        findViewById<View>(R.id.doSure).setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            AnalyticsHelper.logEventWithBlock(10070) { bundle: Bundle ->
                bundle.putString("scene", scene)
                bundle.putString("type", "1")
            }
            // Drops leading and trailing characters up to and including the space character, so
            // control characters go too. For example, "  98765 \n" becomes "98765".
            val trim = editText.text.toString().trim { it <= ' ' }
            // On rejection the field is emptied so that stray whitespace does not remain, and
            // focus and the keyboard return to it. The popup stays open and dismissState stays 0.
            if (NetInfoUtils.isEmptyOrNull(trim)) {
                editText.setText("")
                ToastUtils2.show(context,
                        R.string.paytm_account_cannot_be_null)
                editText.requestFocus()
                KeyboardUtils.showKeyboard(editText, context)
                AnalyticsHelper.logEventWithBlock(10071) { bundle: Bundle -> bundle.putString("scene", scene) }
            } else {
                val message = Message()
                message.obj = trim
                message.what = 1001
                // The account goes out as the message's obj with what = 1001, before dismiss()
                // triggers the 1002 message.
                callBack.sendMessage(message)
                // This must be set before dismiss(), because onDismiss reads it into arg1 of the
                // 1002 message.
                dismissState = 1
                dismiss()
            }
        }
        // Closing with this button only dismisses. onDismiss then hides the keyboard and reports
        // 1002 with arg1 = 0, unless a submit or switch has already changed dismissState.
        findViewById<View>(R.id.iv_close).setOnClickListener { v: View? ->
            dismiss()
        }

        //导流
        val moneyToAmazon = findViewById<TextView>(R.id.tvNoPaytm)
        val tv1 = moneyToAmazon.paint
        tv1.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        moneyToAmazon.setOnClickListener { v: View? ->
            AnalyticsHelper.logEventWithBlock(10070
            ) { bundle: Bundle ->
                bundle.putString("scene", scene)
                bundle.putString("type", "2")
            }
            // Setting this to 2 before dismiss() lets the caller tell "switched method" apart from
            // a plain close. The next popup opens after this one is asked to close.
            dismissState = 2
            dismiss()
            SelectPayFunPop.show6(context, scene)
        }
        findViewById<ImageView>(R.id.customServiceClick).setOnClickListener(SceneTwoClickListener)

        //最新提现通知
        val flipper = findViewById<FlipperNotificationView>(R.id.flipperNotification)
        flipper.setShowType(7)
        flipper.setDataType(1)

        //导流背景
        val bgImg = findViewById<ImageView>(R.id.iv_bg_cover)
        // The background image is shown only above KitKat and when MemoryUtils agrees. Otherwise
        // it keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && MemoryUtils.hasEnoughMemory()) {
            bgImg.visibility = View.VISIBLE
        }

        //延迟弹出键盘
        callBack.postDelayed({ KeyboardUtils.showKeyboard(editText, context) }, 100)
    }

    override fun onShow() {
        super.onShow()
        AnalyticsHelper.logEventWithBlock(10069
        ) { bundle: Bundle -> bundle.putString("scene", scene) }
    }

    // Runs on every close path: X, outside touch, submit and switch.
    override fun onDismiss() {
        super.onDismiss()
        val message = Message()
        message.arg1 = dismissState
        message.what = 1002
        callBack.sendMessage(message)
        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.edi), context)
    }

    //埋点
    private object SceneTwoClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            AnalyticsHelper.logEventWithBlock(10112) { bundle: Bundle -> bundle.putString("scene", "2") }
        }
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_dialog_input_paytm2_play_b
    }

    companion object {
        /**
         * @param callBack 回调：编辑账号成功1001、关闭1002
         * @param scene    出现位置
         */
        fun show(activity: BaseActivity, callBack: WeakHandler, scene: String): Boolean {
            // Back press does not close the popup, but a touch outside does, and that close still
            // reaches onDismiss with dismissState 0. This method always returns true.
            PopupBuilder.Builder(activity)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(InputPaytmPop(activity, callBack, scene))
                    .show()
            return true
        }
    }
}
