/*
 * Pop-up that explains the coin exchange rule and shows a native ad under the text. onCreate fills
 * the tip with the minimum taken from the DICT_PROFIT_EXCHANGE_MIN config item. It then asks
 * MultiPriceAdManager for the AD_POSITION_EXCHANGE_RULE_BOTTOM_NATIVE ad. When ads load, the item
 * is drawn into fl_ad_container, and an onError or onAdResult callback hides that container. The
 * companion show method builds the pop-up and displays it through the XPopup builder.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ads.callback.AdCallback
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.lxj.xpopup.enums.PopupAnimation
import com.app.lib.helper.UserPrefs
import com.lxj.xpopup.XPopup as PopupBuilder
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.ad.MPAdItem
import com.lxj.xpopup.core.BasePopupView
import java.util.concurrent.ConcurrentHashMap

class CoinsRulePop(val context: AppCompatActivity) : BasePopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.layout_dialog_coins_rule
    override fun getPopupLayoutId(): Int = R.layout.layout_dialog_coins_rule
    override fun onCreate() {
        super.onCreate()
        val profitMin = UserPrefs.findCommonConfigItem(context, "DICT_PROFIT_EXCHANGE_MIN")
        // A missing item gives 100. A value that is present but not an integer makes toInt throw
        // NumberFormatException.
        val min = profitMin?.value?.toInt() ?: 100
        findViewById<TextView>(R.id.tv_tips)?.text = resources.getString(R.string.how_to_exchange_coins_rule, min.toString())

        findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        val adItemLayout = findViewById<FrameLayout>(R.id.fl_ad_container)

        MultiPriceAdManager.getInstance().showAd(context, "AD_POSITION_EXCHANGE_RULE_BOTTOM_NATIVE",
            object : MultiPriceListener {
                override fun getContext(): Context = this@CoinsRulePop.context

                // Ad callbacks can arrive after the pop-up has been dismissed, so each callback
                // checks isDismiss before it touches the container.
                override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
                    if (isDismiss) return
                    val adItem = MultiPriceAdManager.getInstance().getAdItem(this@CoinsRulePop.context, "AD_POSITION_EXCHANGE_RULE_BOTTOM_NATIVE")
                    // The ad item is looked up again by position instead of being taken from
                    // loadedAd, and it is drawn directly into the container without a holder.
                    MultiPriceAdManager.getInstance().showAdWithoutHolder(
                        this@CoinsRulePop.context,
                        "AD_POSITION_EXCHANGE_RULE_BOTTOM_NATIVE",
                        adItemLayout,
                        adItem,
                        object : AdCallback {
                            override fun onSuccess() {
                            }

                            override fun onError() {
                                if (isDismiss) return
                                adItemLayout.visibility = View.GONE
                            }
                        }
                    )
                }

                override fun onAdResult(success: Boolean) {
                    if (isDismiss) return
                    adItemLayout.visibility = View.GONE
                }
            }
        )

    }

    companion object {
        /**
         * Back press and a touch outside both dismiss the pop-up. It scales and fades in from the
         * center over a shadowed background.
         */
        fun show(activity: AppCompatActivity): Unit {
            val coinsRulePop = CoinsRulePop(activity)
            PopupBuilder.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(coinsRulePop)
                .show()
        }

    }
}
