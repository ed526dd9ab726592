/*
 * Shows the new-user bonus screen and logs an analytics event on open and on back. When launched
 * with a tagStr extra, it shows a withdraw-finish tip 300 ms after setup.
 */
package com.dorvezo.`in`.ui.activity

import com.bb.aa.task.TaskRewardManager
import com.bb.aa.util.AnalyticsHelper
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity

class NewUserWithdrawActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_new_user_withdraw

    override fun initViews() {
        titleTv?.text = "New user bonus"
        leftIcon.setOnClickListener {
            onBackPressed()
        }
        if(intent.getStringExtra("tagStr") != null){
            // Only tagStr is checked for null, so dataStr may still be null when passed to the
            // tip.
            handler.postDelayed({
                TaskRewardManager.showWithdrawFinishTip(this,intent.getStringExtra("tagStr"),intent.getStringExtra("dataStr"),false)
            },300)

        }
        AnalyticsHelper.logEventSafe(10101)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is logged after super, so it fires once the activity has begun finishing.
        AnalyticsHelper.logEventSafe(10102)
    }


}
