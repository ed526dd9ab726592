/*
 * Shows a full-width, dimmed, cancelable dialog that collects a bank account number, holder name
 * and IFSC code, checks them, and passes them to the caller's handler. A valid submit sends the
 * three strings as message 1001 and closes the dialog. Every dismissal, whether by the confirm
 * button, the close icon or a touch outside, unregisters from EventBus and sends 1002, so after a
 * submit the caller gets 1001 and then 1002. While the dialog is open it listens on EventBus for
 * IFSCMessage, which fills the IFSC field, and the lookup link opens a configured page either as a
 * tab or in a web view activity.
 */
package com.bb.aa.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.app.lib.helper.MemoryUtils
import com.app.lib.helper.UserPrefs
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.util.ConfigUtils as ScreenUtil
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ClickUtils
import com.bb.aa.util.FontUtils
import com.bb.aa.util.UpperCaseTransformation as IfscTransformationMethod
import com.bb.aa.util.KeyboardUtils
import com.bb.aa.util.Navigator
import com.bb.aa.util.NetInfoUtils
import com.app.lib.helper.WeakHandler as WeakCallbackHandler
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.msg.IFSCMessage
import org.greenrobot.eventbus.ThreadMode

class BindBankDialog(context: Context, handler: WeakCallbackHandler, scene: String) {
    // region EventBus
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IFSCMessage?) {
        // A code that NetInfoUtils.isEmptyOrNull rejects is ignored, so such an event leaves what
        // the user typed in place.
        if (!NetInfoUtils.isEmptyOrNull(event?.code)) {
            dialog.findViewById<EditText>(R.id.bank_ifsc_code).setText(event?.code)
        }
    }

    // endregion
    private val dialog = AlertDialog.Builder(context).create()


    init {


        dialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_change_bind_bank, null));
        dialog.show()

        val window = dialog.window
        // Runs after show() because the window's views exist only from then on. The content set
        // here replaces the view given to setView, and every findViewById below looks up views in
        // this layout.
        window?.setContentView(R.layout.layout_dialog_change_bind_bank)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes;
        lp?.dimAmount = 0.75f; //设置背景灰度
        // Uses the full screen width so the transparent-background layout controls its own
        // margins.
        lp?.width = ScreenUtil.getScreenWidth()
        window?.attributes = lp;
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window?.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Fires on every kind of dismissal, so the EventBus unregister and message 1002 happen
        // exactly once per dialog, whichever way it closed.
        dialog.setOnDismissListener {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)

            handler.sendEmptyMessage(1002)
        }

        dialog.findViewById<View>(R.id.doSure).setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                val etAccount = dialog.findViewById<EditText>(R.id.bank_account_number)
                val etAccountHolder = dialog.findViewById<EditText>(R.id.bank_account_name)
                val etIfscCode = dialog.findViewById<EditText>(R.id.bank_ifsc_code)
                if (TextUtils.isEmpty(etAccount.text.toString().trim().toString())) {
                    ToastUtils2.show(context.getString(R.string.please_enter_account_number))
                    return@setOnClickListener
                }
                // The length is checked after trimming, so a seven-digit number such as "1234567"
                // is rejected, while an eight-digit number with surrounding spaces passes.
                if (etAccount.text.toString().trim().toString().length < 8) {
                    ToastUtils2.show(context.getString(R.string.bankcard_illegal))
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(etAccountHolder.text.toString().trim().toString())) {
                    ToastUtils2.show(context.getString(R.string.please_enter_account_holder_name))
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(etIfscCode.text.toString().trim().toString())) {
                    ToastUtils2.show(context.getString(R.string.please_enter_ifsc_code))
                    return@setOnClickListener
                }
                // Whole-string match on the untrimmed text, uppercased as displayed: four letters,
                // a literal 0, then six letters or digits, 11 characters in all, e.g.
                // "ABCD0123456". A trailing space fails. The uppercased code is the one sent.
                val ifscCode = etIfscCode.text.toString().uppercase()
                if (!Regex("[A-Z]{4}0[0-9A-Za-z]{6}").matches(ifscCode)) {
                    ToastUtils2.show(context.getString(R.string.invalid_ifsc_code))
                    return@setOnClickListener
                }
                val message = Message()
                // The receiver gets an Array<String> in this order: account, holder, IFSC. The
                // account and holder strings are the raw field text and may still carry the spaces
                // the checks trimmed off, while the IFSC is the uppercased value that passed the
                // regex.
                message.obj = arrayOf(etAccount.text.toString(), etAccountHolder.text.toString(), ifscCode)
                message.what = 1001
                handler.sendMessage(message)
                // Dismissing here triggers the dismiss listener, so 1002 always follows 1001.
                dialog.dismiss()
            }
        }
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.iv_text).setTypeface(FontUtils.getImpactTypeface())

        // 点击跳转银行查询页面
        val findIfsc: TextView = dialog.findViewById(R.id.tv_bank_ifsc_select_bank)
        findIfsc.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        findIfsc.setOnClickListener(BankPageClickListener(context))

        val etIfscCode: EditText = dialog.findViewById(R.id.bank_ifsc_code)
        etIfscCode.transformationMethod = IfscTransformationMethod()
        val iv_back_bg = dialog.findViewById<ImageView>(R.id.iv_back_bg)
        // The background image is set only on API levels above 19 and when MemoryUtils reports
        // enough memory. Otherwise the ImageView keeps whatever the layout gives it.
        if (Build.VERSION.SDK_INT > 19) {
            if (MemoryUtils.hasEnoughMemory()) {
                iv_back_bg.setImageResource(R.mipmap.ic_bind_account_bg)
            }
        }
        // Posted 100 ms later rather than called directly, so the keyboard is requested after the
        // freshly shown dialog has had a moment to settle.
        handler.postDelayed(object : Runnable {
            override fun run() {
                val numberEditText = dialog.findViewById<EditText>(R.id.bank_account_number)
                KeyboardUtils.showKeyboard(numberEditText, context)
            }
        }, 100)

        // Registered last, after all views are found and wired, so an incoming IFSCMessage always
        // finds the IFSC field.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }
}

class BankPageClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsHelper.logEventWithLambda(10080) {
            putString("scene", "2")
        }
        // The analytics event above is logged even when this returns early because the config item
        // or its value is missing.
        val item = UserPrefs.findCommonConfigItem(context, "DICT_WITHDRAW_BANK_PAGE_URL") ?: return
        val url = item.value ?: return
        // If openTabUrl returns false, the same URL opens in WebviewActivity with its title line
        // hidden.
        if (!Navigator.openTabUrl(context, url)) {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("showTitleLin", false)
            Navigator.startActivityWithExtras(context, com.dorvezo.`in`.ui.activity.WebviewActivity::class.java, bundle)
        }
    }

}
