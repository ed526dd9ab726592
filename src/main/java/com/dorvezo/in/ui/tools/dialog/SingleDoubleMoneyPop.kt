package com.dorvezo.`in`.ui.tools.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.ads.callback.AdCallback
import com.ads.dsp.AdStateListener
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.bb.aa.toast.ToastUtils2
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.ad.MPAdItem
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import java.util.concurrent.ConcurrentHashMap

/**
 * 签到现金奖励：announces the cash of check-in day `serial` and offers more coins for a rewarded
 * video ("checkin" doubling, granted by BaseActivity.periodDoubleCoin once the video was watched).
 */
@SuppressLint("ViewConstructor")
class SingleDoubleMoneyPop(val context: BaseActivity, private val payAmount: String?, private val serial: Int) :
    BasePopupView(context) {

    override fun getPopupLayoutId(): Int = R.layout.pop_single_double_money

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.pop_checkin_day_reward, serial)
        findViewById<TextView>(R.id.tv_money_num).text = context.getString(R.string.rs1, payAmount ?: "")
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.doubleCoin).setOnClickListener {
            dismiss()
            showRewardVideo(context)
        }
    }

    companion object {
        private const val AD_POSITION = "AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO"

        fun show(activity: BaseActivity, payAmount: String?, serial: Int) {
            if (activity.isFinishing) return
            XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(SingleDoubleMoneyPop(activity, payAmount, serial))
                .show()
        }

        /**
         * Plays the check-in rewarded video; a finished video (ad state 1) asks the server for the
         * extra coins.
         */
        private fun showRewardVideo(activity: BaseActivity) {
            MultiPriceAdManager.getInstance().setListener(object : AdStateListener {
                override fun onStateChanged(state: Int) {
                    if (activity.isFinishing) return
                    if (state == 1) {
                        activity.periodDoubleCoin("checkin")
                    } else if (state == 2) {
                        ToastUtils2.showToast(activity.getString(R.string.oops_try_again_latter))
                    }
                }
            })
            MultiPriceAdManager.getInstance().showAd(activity, AD_POSITION, object : MultiPriceListener {
                override fun getContext(): Context = activity

                override fun onAdsLoaded(map: ConcurrentHashMap<String, MPAdItem>) {
                    val adItem = MultiPriceAdManager.getInstance().getAdItem(activity, AD_POSITION) ?: return
                    MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, AD_POSITION, null, adItem,
                        object : AdCallback {
                            override fun onSuccess() {}

                            override fun onError() {}
                        })
                }

                override fun onAdResult(success: Boolean) {
                    if (!activity.isFinishing) {
                        ToastUtils2.showToast(activity.getString(R.string.try_again_later))
                    }
                }
            })
        }
    }
}
