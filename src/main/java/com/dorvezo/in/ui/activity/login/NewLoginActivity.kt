package com.dorvezo.`in`.ui.activity.login

import android.view.View
import com.bb.aa.util.TypeMarker
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.fragment.BindPhoneFragment
import com.dorvezo.`in`.ui.fragment.LoginFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Login screen: LoginFragment (phone + SMS code), or BindPhoneFragment when started with
 * isBind. It closes itself once the login succeeds.
 */
@TypeMarker
class NewLoginActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initViews() {
        // The fragments draw their own title bars.
        titleWrapperLin.visibility = View.GONE
        val fragment = if (intent.getBooleanExtra("isBind", false)) {
            BindPhoneFragment.newInstance()
        } else {
            LoginFragment.newInstance()
        }
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment_host, fragment)
            .commitAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String?) {
        if (msg == "LOGIN_SUCCESS") {
            finish()
        }
    }
}
