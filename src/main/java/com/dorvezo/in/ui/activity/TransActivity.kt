package com.dorvezo.`in`.ui.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.bb.aa.util.TypeMarker
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.ad.MPAdItem
import com.dorvezo.`in`.model.msg.FinishTransActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.ConcurrentHashMap

/**
 * Transparent host that shows a loaded rewarded ad (extras type, adType = the ad position). The
 * ad's owner posts FinishTransActivity when the ad is over.
 */
@TypeMarker
class TransActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_trans
    }

    override fun needDealStatusBarColor(): Boolean {
        return false
    }

    override fun initViews() {
        titleWrapperLin.visibility = View.GONE
        val adType = intent.getStringExtra("adType")
        if (TextUtils.isEmpty(adType)) {
            finish()
            return
        }
        MultiPriceAdManager.getInstance().showAd(this, adType, object : MultiPriceListener {
            override fun onAdResult(ok: Boolean) {
                // Nothing could be shown: there is nothing to wait for.
                if (!isDestroy) {
                    finish()
                }
            }

            override fun getContext(): Context {
                return this@TransActivity
            }

            override fun onAdsLoaded(adMap: ConcurrentHashMap<String, MPAdItem>) {
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: FinishTransActivity) {
        finish()
    }
}
