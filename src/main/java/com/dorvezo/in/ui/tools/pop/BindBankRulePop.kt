package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/**
 * 绑定银行卡规则说明。
 */
@SuppressLint("ViewConstructor")
class BindBankRulePop(val context: BaseActivity) : BasePopupView(context) {

    override fun getPopupLayoutId(): Int = R.layout.pop_bind_bank_rule

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_ok).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Closes on back press or an outside touch, over a shadow with a scale-and-fade animation.
         */
        fun show(activity: BaseActivity) {
            XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(BindBankRulePop(activity))
                .show()
        }
    }
}
