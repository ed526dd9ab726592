/*
 * Runs an authorization screen for another app, which passes appId, scope, state, a result URI and
 * a package name as extras. The screen opens NewLoginActivity when the login type is not 2. A
 * LOGIN_SUCCESS EventBus post, or a successful monitor report in onResume, triggers
 * getOAuthAppInfo, which fills authCodeParams. requestToken sends those params, and doCallBack
 * returns a RESULT_OK intent with code, scopes and state, then closes the screen.
 */
package com.dorvezo.`in`.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.TextView
import com.bb.aa.util.ActivityStack as ActivityStackUtils
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.toast.ToastUtils2
import com.app.lib.helper.FrescoImageLoader
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.LogUtils
import com.bb.aa.util.MonitorTimer
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.SharedPrefsUtil
import com.bb.aa.util.TypeMarker
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.OAuthInfo
import com.dorvezo.`in`.model.response.OAuthInfoResponse
import com.dorvezo.`in`.model.response.OAuthToken
import com.dorvezo.`in`.model.response.OAuthTokenResponse
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.widget.MySimpleDraweeView
import com.lzy.okgo.model.HttpParams
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@TypeMarker
// OAuth登录界面
class OAuthLoginActivity : BaseActivity() {

    /**
     * The three extras are read lazily on first use. initViews closes the screen if any of them is
     * null or empty, so later code relies on them being set.
     */
    private val appId by lazy { intent.getStringExtra("appId") }

    private val scope by lazy { intent.getStringExtra("scope") }

    private val state by lazy { intent.getStringExtra("state") }

    // 是否授权成功
    private var oAuthSuccess = false

    /**
     * Collects the token request pairs: redirect_uri from initViews, client_id, response_type and
     * scope from getOAuthAppInfo, and state only after that call succeeds.
     */
    private val authCodeParams = HashMap<String, String>()

    private fun authCodeParamsString(): String {
        val stringBuilder = StringBuilder()
        for ((key, value) in authCodeParams) {
            stringBuilder.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&")
        }
        return stringBuilder.toString()
    }

    override fun getContentView(): Int {
        return R.layout.activity_oauth_login
    }

    override fun initViews() {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(scope) || TextUtils.isEmpty(state)) {
            // 非法参数错误
            finish()
            return
        }
        leftIcon.setImageResource(R.mipmap.ic_close_black)
        titleTv.text = getString(R.string.log_in_with_dorvezo)
        leftIcon.setOnClickListener {
            onBackPressed()
        }
        // Uses the same result extra that doCallBack parses as the data URI of the returned
        // intent.
        authCodeParams.put("redirect_uri", intent.getStringExtra("result"))
        findViewById<QMUIRoundButton>(R.id.btn_ok).setOnClickListener {
            if (UserPrefs.getLoginType() != 2) {
                val intent = Intent(this, NewLoginActivity::class.java)
                intent.putExtra("isOAuthLogin", true)
                startActivity(intent)
            } else {
                EventBus.getDefault().post("LOGIN_SUCCESS")
            }
        }
        // The dialog is dismissed only by onMessageEvent or by either getOAuthAppInfo callback.
        showProDialogCancel()

        refreshLoginUI()

        // After 400 ms the login screen opens automatically for any login type other than 2,
        // without waiting for the button.
        findViewById<QMUIRoundButton>(R.id.btn_ok).postDelayed(object : Runnable {
            override fun run() {
                if (UserPrefs.getLoginType() != 2) {
                    val intent = Intent(this@OAuthLoginActivity, NewLoginActivity::class.java)
                    intent.putExtra("isOAuthLogin", true)
                    startActivity(intent)
                }
            }
        }, 400)
    }


    private fun refreshLoginUI() {
        findViewById<TextView>(R.id.tv_user_name).text = UserPrefs.getNickname()
    }

    private fun refreshUI(oAuthInfo: OAuthInfo) {
        FrescoImageLoader.loadImage(oAuthInfo.application.logo, findViewById<MySimpleDraweeView>(R.id.sv_app_logo))
    }

    private fun getOAuthAppInfo() {
        ApiRequests.fetchOAuthInfo(this, object : ApiClient.ParamsCallback<OAuthInfoResponse> {
            override fun buildParams(params: HttpParams): HttpParams {
                params.put("client_id", appId)
                params.put("response_type", "code")
                params.put("scope", scope)
                // Copies the request fields into authCodeParams so requestToken can resend them.
                // Repeated calls overwrite the same keys.
                authCodeParams["client_id"] = appId
                authCodeParams["response_type"] = "code"
                authCodeParams["scope"] = scope
                return params
            }

            override fun onSuccess(response: OAuthInfoResponse?) {
                disProDialog()
                response?.data?.let {
                    // state is added only when the response has non-null data, so a token request
                    // made before this point carries no state.
                    authCodeParams["state"] = state
                    refreshUI(it)
                }
            }

            override fun onFailure(code: Int, msg: String?, response: OAuthInfoResponse?) {
                disProDialog()
                ToastUtils2.showToast(msg ?: getString(R.string.getdata_fail))
            }

        })
    }

    private fun doCallBack(token: OAuthToken) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // The caller's result URI and package extras address the intent. A missing code or state
        // becomes an empty string.
        intent.data = Uri.parse(getIntent().getStringExtra("result"))
        intent.`package` = getIntent().getStringExtra("package")
        intent.putExtra("code", token.code ?: "")
        intent.putExtra("scopes", token.scopes)
        intent.putExtra("state", token.state ?: "")
        setResult(Activity.RESULT_OK, intent)
        // When this is the only tracked activity, API 21 and above removes the whole task so it
        // does not remain in recents. Otherwise plain finish returns to the previous activity.
        if (ActivityStackUtils.getStack().size > 1) {
            finish()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // While oAuthSuccess is false, leaving still returns RESULT_OK, but with an empty code and
        // scopes and the original state.
        if (!oAuthSuccess) {
            doCallBack(OAuthToken("", state, "", "", arrayListOf()))
        }
        super.onBackPressed()
    }

    private fun requestToken() {
        // The body is the encoded authCodeParams string, and headers pass through unchanged. Only
        // non-null data reaches doCallBack; a failure just shows a toast.
        ApiRequests.fetchOAuthToken(this, authCodeParamsString(), object : ApiClient.HeaderCallback<OAuthTokenResponse> {
            override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
                return params
            }

            override fun onSuccess(response: OAuthTokenResponse?) {
                response?.data?.let {
                    doCallBack(it)
                }
            }

            override fun onFailure(code: Int, msg: String?, response: OAuthTokenResponse?) {
                ToastUtils2.showToast(msg ?: getString(R.string.getdata_fail))
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: String) {
        // Only the exact string LOGIN_SUCCESS acts. Login type 2 goes straight to the token
        // request. Any other type dismisses the dialog, refreshes the name and reloads app info.
        if (!NetInfoUtils.isEmptyOrNull(data) && data == "LOGIN_SUCCESS") {
            if (UserPrefs.getLoginType() != 2) {
                disProDialog()
                refreshLoginUI()
                getOAuthAppInfo()
            } else {
                requestToken()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // For any login type except 0, the report must succeed before app info loads. Success also
        // stores HAS_COMMIT_MONITORDATA, and this repeats on every resume.
        if (UserPrefs.getLoginType() != 0) {
            MonitorTimer.getInstance().submitReport(object : MonitorTimer.ResultCallback {
                override fun onResult(success: Boolean) {
                    if (success) {
                        SharedPrefsUtil.put(activity, "HAS_COMMIT_MONITORDATA", true)
                        LogUtils.logDebug("timer 提交防作弊接口后再执行激活")
                        getOAuthAppInfo()
                    } else {
                        LogUtils.logDebug("timer 提交防作弊接口失败 未执行激活")
                    }
                }
            })
        }

    }

}
