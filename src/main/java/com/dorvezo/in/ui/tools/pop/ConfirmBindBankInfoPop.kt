package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.core.BasePopupView

/**
 * 确认绑定的银行卡信息。accountInfo holds, by position, the account number, the holder name and
 * the IFSC code as typed. isConfirm becomes true only through the confirm button; the caller reads
 * it when the pop is dismissed.
 */
@SuppressLint("ViewConstructor")
class ConfirmBindBankInfoPop(val context: BaseActivity, private val accountInfo: Array<String?>) :
    BasePopupView(context) {

    var isConfirm = false
        private set

    override fun getPopupLayoutId(): Int = R.layout.pop_confirm_bind_bank_info

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.bank_account_number).text = accountInfo.getOrNull(0) ?: ""
        findViewById<TextView>(R.id.bank_account_name).text = accountInfo.getOrNull(1) ?: ""
        findViewById<TextView>(R.id.bank_ifsc_code).text = accountInfo.getOrNull(2) ?: ""
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            isConfirm = true
            dismiss()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun onShow() {
        super.onShow()
        // A pop shown again asks again.
        isConfirm = false
    }
}
