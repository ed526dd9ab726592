package com.dorvezo.`in`.ui.activity.me

import android.view.View
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.fragment.me.SettingFragment

/**
 * Settings and profile screen; the content is SettingFragment.
 */
class SettingActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initViews() {
        titleWrapperLin.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment_host, SettingFragment.newInstance())
            .commitAllowingStateLoss()
    }
}
