package com.dorvezo.`in`.ui.activity.me

import android.view.View
import androidx.fragment.app.Fragment
import com.dorvezo.`in`.MyBalanceFragment
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.fragment.me.MyMessageListFragment

/**
 * Shows one "me" page chosen by the extra index: INDEX_MESSAGE (4) the message centre, opened
 * after login, and INDEX_BALANCE (8) the coins/cash balance (extra type 1 coins, 2 cash). The
 * extras are handed to the page as its arguments.
 */
class MeNormalActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initViews() {
        titleWrapperLin.visibility = View.GONE
        val fragment: Fragment = when (intent.getIntExtra("index", 0)) {
            INDEX_MESSAGE -> MyMessageListFragment.newInstance()
            INDEX_BALANCE -> MyBalanceFragment.newInstance()
            else -> {
                finish()
                return
            }
        }
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment_host, fragment)
            .commitAllowingStateLoss()
    }

    companion object {
        const val INDEX_MESSAGE = 4
        const val INDEX_BALANCE = 8
    }
}
