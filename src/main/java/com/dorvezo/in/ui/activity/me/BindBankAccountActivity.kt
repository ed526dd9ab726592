/*
 * Collects a bank account number, holder name and IFSC code, checks them locally, asks the user to
 * confirm them in a popup, and only then sends them to the server as a withdrawal binding.
 * initViews wires three pieces: watchers that clear each field's error while the user types, a
 * submit button that runs the checks in order and opens the confirmation popup, and a button that
 * opens a configured page for finding an IFSC code. An event-bus subscriber can fill the IFSC
 * field from an IFSCMessage. submitBankAccount reads the fields again when it builds the request,
 * so it sends whatever they hold at that moment. On success it caches a bound item, sets RESULT_OK
 * and finishes.
 */
package com.dorvezo.`in`.ui.activity.me

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.bb.aa.http.ApiClient.HeaderCallback
import com.bb.aa.http.ApiRequests
import com.app.lib.helper.UserPrefs
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.TypeMarker as BindEventBus
import com.bb.aa.util.Navigator
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.PriceFormatter
import com.bb.aa.util.UpperCaseTransformation
import com.lxj.xpopup.XPopup
import com.google.android.material.textfield.TextInputLayout
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.msg.IFSCMessage
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.model.response.DrawMoneyBindsItem
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.tools.pop.BindBankRulePop
import com.dorvezo.`in`.ui.tools.pop.ConfirmBindBankInfoPop
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import java.util.HashMap
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class BindBankAccountActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_bind_bank_account
    }

    override fun initViews() {
        findViewById<TextView>(R.id.leftTv).setText(R.string.bank_account)

        leftIcon.setOnClickListener { onBackPressed() }
        rightTv.setOnClickListener {
            BindBankRulePop.show(activity)
        }
        // The balance comes from the cached profit account info. It is read once here and is not
        // refreshed while the screen stays open.
        findViewById<TextView>(R.id.tv_my_balance).setText(
            getString(
                R.string.available_balance_1,
                PriceFormatter.formatString(UserPrefs.profitAccountInfo?.balance)
            )
        )

        findViewById<AppCompatEditText>(R.id.et_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any edit clears this field's error, so a stale validation message goes away as soon
            // as the user changes the input. The other two watchers do the same for their own
            // fields.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.tl_number).error = ""
            }
        })

        findViewById<AppCompatEditText>(R.id.et_account_holder).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.tl_account_holder).error = ""
            }
        })
        findViewById<AppCompatEditText>(R.id.et_ifsc_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.tl_ifsc_code).error = ""
            }
        })
        (findViewById<AppCompatEditText>(R.id.et_ifsc_code) as EditText).transformationMethod = UpperCaseTransformation()
        findViewById<QMUIRoundButton>(R.id.btn_submit).setOnClickListener {

            // All three errors are reset before checking, so after a failed submit only the first
            // failing field shows a message.
            findViewById<TextInputLayout>(R.id.tl_number).error = ""
            findViewById<TextInputLayout>(R.id.tl_account_holder).error = ""
            findViewById<TextInputLayout>(R.id.tl_ifsc_code).error = ""

            val number = findViewById<AppCompatEditText>(R.id.et_number).text.toString()
            // Whitespace-only input counts as empty because the check uses trimmed text.
            if (TextUtils.isEmpty(number.trim())) {
                findViewById<TextInputLayout>(R.id.tl_number).error = getString(R.string.please_enter_account_number)
                return@setOnClickListener
            }
            val length = findViewById<AppCompatEditText>(R.id.et_number).text.toString().trim().length
            // The length counts trimmed characters. For example, "1234567" (7) is rejected with a
            // toast rather than a field error, and "12345678" passes.
            if (length < 8) {
                ToastUtils2.showToast(getString(R.string.invalid_bank_account))
                return@setOnClickListener
            }
            val accountHolder = findViewById<AppCompatEditText>(R.id.et_account_holder).text.toString()
            if (TextUtils.isEmpty(accountHolder.trim())) {
                findViewById<TextInputLayout>(R.id.tl_account_holder).error =
                    getString(R.string.please_enter_account_holder_name)
                return@setOnClickListener
            }
            val ifscCode = findViewById<AppCompatEditText>(R.id.et_ifsc_code).text.toString()
            if (TextUtils.isEmpty(ifscCode.trim())) {
                findViewById<TextInputLayout>(R.id.tl_ifsc_code).error = getString(R.string.please_enter_ifsc_code)
                return@setOnClickListener
            }
            var ifscCode2 = findViewById<AppCompatEditText>(R.id.et_ifsc_code).text.toString()
            // The transformation method set on the field changes only how the text is shown, so
            // the stored text may still be lowercase. It is uppercased here with Locale.ENGLISH so
            // the result does not depend on the device locale.
            ifscCode2 = ifscCode2.uppercase(Locale.ENGLISH)
            // The pattern needs exactly 11 characters: four letters, a literal 0, then six letters
            // or digits. "ABCD0123456" matches, while "ABCD1123456" fails at the fifth character.
            if (!ifscCode2.matches("[A-Z]{4}0[0-9A-Za-z]{6}".toRegex())) {
                findViewById<TextInputLayout>(R.id.tl_ifsc_code).error = getString(R.string.invalid_ifsc_code)
                return@setOnClickListener
            }

            //数据校验完成，弹出确认绑定信息的弹窗
            showConfirmBindInfoPop()
        }

        findViewById<QMUIRoundButton>(R.id.tv_find_ifsc).setOnClickListener {
            // If the config item or its value is missing, the click does nothing, and no analytics
            // event is logged either.
            val item = UserPrefs.findCommonConfigItem(this, "DICT_WITHDRAW_BANK_PAGE_URL")
            item?.value?.let {
                // The URL is first handed to openTabUrl. Only when that returns false does the
                // code open WebviewActivity, with the title line hidden.
                if (!Navigator.openTabUrl(activity, it)) {
                    val bundle = Bundle()
                    bundle.putString("url", it)
                    bundle.putBoolean("showTitleLin", false)
                    Navigator.launchActivityWithExtras(
                        this,
                        WebviewActivity::class.java,
                        bundle
                    )
                }
                // This event is logged whichever way the page was opened.
                AnalyticsHelper.logEventWithBlock(10080) {
                    it.putString("scene", "3")
                }
            }
        }

    }

    /**
     * Delivered on the main thread. The message is ignored once the activity is destroyed or when
     * its code is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: IFSCMessage?) {
        if (!isDestroy && !NetInfoUtils.isEmptyOrNull(message?.code)) {
            // Setting the text fires the IFSC watcher, which clears any error on that field.
            findViewById<AppCompatEditText>(R.id.et_ifsc_code).setText(message?.code)
        }
    }

    /**
     * 显示确认绑定信息弹窗
     */
    private fun showConfirmBindInfoPop() {
        // The order of entries is account number, holder name, IFSC code, passed to the popup as
        // the user typed them, without uppercasing.
        val accountInfo = arrayOfNulls<String>(3)
        accountInfo[0] = findViewById<AppCompatEditText>(R.id.et_number).text.toString()
        accountInfo[1] = findViewById<AppCompatEditText>(R.id.et_account_holder).text.toString()
        accountInfo[2] = findViewById<AppCompatEditText>(R.id.et_ifsc_code).text.toString()
        val pop = ConfirmBindBankInfoPop(activity, accountInfo)
        XPopup.Builder(activity)
            .dismissOnBackPressed(true).dismissOnTouchOutside(true).hasShadowBg(true).hasStatusBarShadow(true).setPopupCallback(object : XPopupCallback {
                override fun onCreated() {}

                // Submission is tied to dismissal, gated by pop.isConfirm. Closing the popup by
                // back press or an outside touch without confirming does not submit.
                override fun onDismiss() {
                    if (pop.isConfirm) {
                        // 执行绑定
                        submitBankAccount()
                    }
                }

                override fun beforeShow() {

                }

                override fun onBackPressed(): Boolean {
                    return false
                }

                override fun onShow() {

                }

            }).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(pop).show()
    }

    /**
     * 绑定银行卡
     */
    private fun submitBankAccount() {
        // A progress dialog is shown before the request, and both onSuccess and onFailure close
        // it.
        showProDialogCancel()
        ApiRequests.bindWithdraw(
            activity,
            BaseResponse::class.java,
            object : HeaderCallback<BaseResponse?> {
                override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
                    // The same platform value 4 is written to the cached item on success and
                    // logged as the analytics "type", so these must change together.
                    params["platform"] = 4
                    params["account"] = findViewById<AppCompatEditText>(R.id.et_number).text.toString()
                    params["accountName"] = findViewById<AppCompatEditText>(R.id.et_account_holder).text.toString()
                    // The bank code is uppercased the same way as during validation, so the server
                    // receives the exact form that matched the IFSC pattern.
                    params["bankCode"] = findViewById<AppCompatEditText>(R.id.et_ifsc_code).text.toString().uppercase(Locale.ENGLISH)
                    return params
                }

                override fun onSuccess(t: BaseResponse?) {
                    disProDialog()
                    // Caching the bound item, the toast, setResult and finish all happen only
                    // while the activity is alive. If it was destroyed, the binding still
                    // succeeded on the server but nothing is cached here.
                    if (!isActivityDestroy()) {
                        val item = DrawMoneyBindsItem()
                        item.platform = 4
                        item.name = "Bank"
                        UserPrefs.cacheBindsItem(item)
                        ToastUtils2.showToast("Bind Account Success")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    // This event is logged whether or not the activity is still alive. It reads
                    // the account number from the field again.
                    AnalyticsHelper.logEventWithBlock(40011) {
                        it.putString("account", findViewById<AppCompatEditText>(R.id.et_number).text.toString())
                        it.putString("scene", "3")
                        it.putString("type", "4")
                    }
                }

                override fun onFailure(code: Int, msg: String?, t: BaseResponse?) {
                    // The dialog is closed and the server message shown only while the activity is
                    // alive.
                    if (!isActivityDestroy()) {
                        disProDialog()
                        ToastUtils2.showError(activity, msg)
                    }
                    // The failure code is logged as the "type" value, and "method" carries the
                    // platform value 4.
                    AnalyticsHelper.logEventWithBlock(10059) {
                        it.putString("scene", "3")
                        it.putString("type", code.toString())
                        it.putString("method", "4")
                    }
                }
            })
    }
}
