package com.dorvezo.`in`.ui.activity.me

import android.view.View
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.fragment.me.WithdrawFragment

/**
 * Cash-out screen (Paytm / UPI / bank); the form is WithdrawFragment.
 */
class WithDrawActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initViews() {
        titleWrapperLin.visibility = View.GONE
        val fragment = WithdrawFragment.newInstance()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment_host, fragment)
            .commitAllowingStateLoss()
    }
}
