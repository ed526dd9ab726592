/*
 * Presents a KYC hint popup and keeps a withdrawal lock flag. showKycHintIfLocked shows the popup
 * only when the account status reports Paytm KYC locking and the HAS_NOT_SHOW_POP_KYC_HINT
 * preference is still false. Its callback clears kycWithDrawLock and runs the caller's Runnable on
 * any dismissal. Inside the popup, one button opens the configured KYC page in a tab or in
 * WebviewActivity, and the other submits KYC through ApiRequests. Only a successful submit stores
 * the preference as true, after which neither refreshKycWithDrawLock nor showKycHintIfLocked acts
 * again.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.app.lib.helper.UserPrefs
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.Navigator
import com.bb.aa.util.SharedPrefsUtil
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.activity.MainActivity
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.core.BasePopupView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

@SuppressLint("ViewConstructor")
class GuideKYCInfoPop(val context: BaseActivity) : BasePopupView(context) {

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_kyc_hint_pop
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // Builds the hint text in order: first string, small inline image, second string.
        SpanUtils.with(findViewById<TextView>(R.id.tv_paytm_kyc_hint))
            .append(context.getString(R.string.paytm_kyc_hint_1))
            .appendImage(R.mipmap.ic_withdraw_paytm_small, 2)
            .append(context.getString(R.string.paytm_kyc_hint_2))
            .create()

        findViewById<QMUIRoundButton>(R.id.btn_jump_kyc_info).setOnClickListener {
            // If the config item or its value is missing, the click does nothing, and no analytics
            // event is logged either.
            UserPrefs.findCommonConfigItem(context, "DICT_PAYTM_KYC_H5")?.value?.let {
                // When openTabUrl returns false, the URL opens in the in-app WebviewActivity under
                // the "url" extra.
                if (!Navigator.openTabUrl(context, it)) {
                    val bundle = Bundle()
                    bundle.putString("url", it)
                    Navigator.launchActivityWithExtras(context, WebviewActivity::class.java, bundle)
                }
                AnalyticsHelper.logEventWithLambda(10109) {
                    putString("type", "1")
                }
            }
        }

        findViewById<TextView>(R.id.tv_kyc_ok).setOnClickListener {
            // The event is logged as soon as the request starts, whatever its outcome.
            openKycLock()
            AnalyticsHelper.logEventWithLambda(10109) {
                putString("type", "2")
            }
        }
    }

    private fun openKycLock() {
        // The progress dialog is shown before the request and dismissed on both failure and
        // success.
        context.showProDialogCancel()
        ApiRequests.submitKyc(context, object : ApiClient.HeaderCallback<BaseResponse> {
            override fun onFailure(code: Int, msg: String?, data: BaseResponse?) {
                context.disProDialog()
            }

            override fun onSuccess(data: BaseResponse?) {
                // Only success marks the hint as handled and closes the popup; on failure the
                // popup stays open so the user can try again.
                SharedPrefsUtil.put(context, "HAS_NOT_SHOW_POP_KYC_HINT", true)
                context.disProDialog()
                dismiss()
            }

            // Request headers pass through unchanged.
            override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
                return params
            }
        })
    }

    companion object {

        /**
         * Shared across the process; set by refreshKycWithDrawLock and cleared when the hint popup
         * is dismissed.
         */
        var kycWithDrawLock = false

        // Only locks withdrawals while the KYC hint has not been handled yet
        fun refreshKycWithDrawLock() {
            // The preference becomes true only after a successful submit; once it is true, this
            // method leaves kycWithDrawLock as it is.
            val shown = SharedPrefsUtil.get(App.getInstance(), "HAS_NOT_SHOW_POP_KYC_HINT", false) as Boolean
            if (!shown) {
                // A null account status counts as not locked.
                kycWithDrawLock = UserPrefs.accountStatus?.isPaytmKycLocking() ?: false
            }
        }

        fun showKycHintIfLocked(
            activity: BaseActivity, unLockRun: Runnable
        ): Boolean {
            val accountStatus = UserPrefs.accountStatus
            // With a null status or no lock, nothing is shown and false is returned; unLockRun is
            // not run in that case.
            if (accountStatus == null || !accountStatus.isPaytmKycLocking()) return false

            val shown = SharedPrefsUtil.get(
                activity,
                "HAS_NOT_SHOW_POP_KYC_HINT", false
            ) as Boolean
            if (shown) return false

            AnalyticsHelper.logEventWithLambda(10108) {
                // The type is "1" when the popup is launched from MainActivity and "2" from any
                // other activity.
                putString("type", if (activity is MainActivity) "1" else "2")
            }

            XPopup.Builder(activity).dismissOnBackPressed(true).dismissOnTouchOutside(false)
                .hasShadowBg(true).setPopupCallback(object : XPopupCallback {
                    override fun onShow() {}
                    // Runs on every dismissal, including close and back press, so the lock is
                    // cleared whether or not KYC was submitted.
                    override fun onDismiss() {
                        kycWithDrawLock = false
                        unLockRun.run()
                    }

                    override fun onCreated() {}
                    // Returning false leaves the back press to the popup, which then dismisses
                    // because of dismissOnBackPressed(true).
                    override fun onBackPressed(): Boolean {
                        return false
                    }

                    override fun beforeShow() {}
                }).popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(GuideKYCInfoPop(activity)).show()
            // True means the popup was shown, and unLockRun will run once it is dismissed.
            return true
        }
    }
}
