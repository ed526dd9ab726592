/*
 * Shows a popup that converts the user's coin balance to cash. On create it fetches the exchange
 * info, draws it and loads a bottom banner ad. The action button runs exchange, which checks the
 * balance against the minimum and the remaining chances. With no free chance but chances left it
 * shows a rewarded video, and a granted reward restores one free chance and retries. A successful
 * exchange updates the stored account, redraws and dismisses, and dismissal stops the animation,
 * releases the banner and ad state, and posts a balance refresh; the info field set by refreshUI
 * is the state every step reads.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ads.callback.AdCallback
import com.ads.callback.ViewAdCallback
import com.ads.dsp.AdManager
import com.ads.dsp.AdStateListener
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.lxj.xpopup.enums.PopupAnimation
import com.app.lib.helper.MemoryUtils
import com.app.lib.helper.SoundPlayer
import com.app.lib.helper.UserPrefs
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.toast.ToastUtils2 as ToastUtil
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.PriceFormatter
import com.lxj.xpopup.XPopup
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.ad.MPAdItem
import com.dorvezo.`in`.model.response.ExchangeInfo
import com.dorvezo.`in`.model.response.ExchangeInfoResponse
import com.dorvezo.`in`.model.response.ProfitAccountInfo
import com.dorvezo.`in`.ui.activity.MainActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.core.BasePopupView
import com.lzy.okgo.model.HttpParams
import com.robinhood.ticker.TickerView
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The lint suppression is needed because the only constructor takes a BaseActivity and a scene,
 * not the standard View constructor signatures.
 */
@SuppressLint("ViewConstructor")
class ExchangeCoinPop(val context: BaseActivity, sc: String) :
    BasePopupView(context) {
    /**
     * Scene label passed in by the caller; it is sent with the analytics event on a successful
     * exchange.
     */
    val scene: String = sc

    /**
     * Latest data from the server. It stays null until the first fetch succeeds, and while it is
     * null exchange and requestMoreTime do nothing.
     */
    private var info: ExchangeInfo? = null
    private var lightAnimator: ObjectAnimator? = null

    /**
     * One-shot guard for a reward-ad request. oneMoreTime sets it, and whichever ad callback (load
     * or result) arrives first clears it, so only that callback acts.
     */
    var canShowRewardAd = false

    /**
     * Random for each instance, so resetAd on dismiss targets only this popup's ads.
     */
    val tagForRelease: String = UUID.randomUUID().toString()

    private val EXCHANGE_POS = "AD_POSITION_EXCHANGE_BOTTOM_BANNER"
    private val AD_REWARD_POS = "AD_POSITION_EXCHANGE_VIDEO"

    companion object {
        //金币兑换现金
        fun show(activity: BaseActivity, scene: String): Boolean {
            // Logs the open event with the scene before building the popup. The popup closes on
            // back press or a touch outside, and show returns true in every case.
            AnalyticsHelper.logEventWithLambda(30037) {
                putString("scene", scene)
            }

            XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(ExchangeCoinPop(activity, scene))
                .show()

            return true
        }
    }

    /**
     * Picks one path from info, in this order: too few coins, no chances left, a reward ad for an
     * extra chance, or the server exchange call. Example: profit 50 with min 100 stops at the
     * first check and logs a type 1 event.
     */
    private fun exchange() {
        info?.run {
            if (profit < min) {
                val s =
                    resources.getString(R.string.less_coins_can_not_convert, min.toString())
                val tips = s.replace('\n', ' ')
                ToastUtil.showText(tips)
                AnalyticsHelper.logEventWithLambda(30039, TypeOneBundleInit)
                return
            }

            // There is no remaining total and no free chance. The toast shows the configured daily
            // count, or "0" when that config item or its value is missing.
            if (total <= 0 && free == 0) {
                val timesPerDay =
                    UserPrefs.findCommonConfigItem(context, "DICT_PROFIT_EXCHANGE_TIMES_DAY")
                val times = timesPerDay?.value ?: "0"
                ToastUtil.showText(context.getString(R.string.exchange_count_null, times))
                AnalyticsHelper.logEventWithLambda(30039, TypeTwoBundleInit)
                return
            }

            // Reached when a chance remains in total but none is free, e.g. total 2 and free 0.
            // The reward ad path can grant one.
            if (free <= 0) {
                oneMoreTime()
                return
            }


            ApiRequests.exchangeProfit(context, object : ApiClient.HeaderCallback<ExchangeInfoResponse> {
                override fun buildHeaders(header: HashMap<String, Any>): HashMap<String, Any> {

                    // Coins rounded down to a multiple of the minimum, capped at the maximum
                    header["profit"] = Math.min(max, let {
                        // A min of zero or below skips the modulo, which would divide by zero.
                        // Example: profit 1234, min 100, max 1000 gives 1200, then 1000 after the
                        // cap.
                        if (min > 0) {
                            profit - profit % min
                        } else {
                            profit
                        }
                    })

                    return header
                }

                // Shows the server message if there is one, and logs the error code as the event
                // type.
                override fun onFailure(code: Int, msg: String?, response: ExchangeInfoResponse?) {
                    msg?.run { ToastUtil.showText(this) }
                    AnalyticsHelper.logEventWithLambda(30039) {
                        putString("type", code.toString())
                    }
                }

                override fun onSuccess(response: ExchangeInfoResponse?) {
                    // Inside this block, profit, min, max and balance resolve to the returned
                    // info, not to the values sent in the header.
                    response?.data?.run {
                        SoundPlayer.getInstance().playPushSound()

                        // Uses the same rounding and cap as the header amount, applied to the
                        // returned info; the result is logged as the exchanged gold.
                        val coinsCount = let {
                            if (min > 0) {
                                profit - profit % min
                            } else {
                                profit
                            }
                        }.let { if (it > max) max else it }

                        ToastUtils2.show(
                            this@ExchangeCoinPop.context,
                            this@ExchangeCoinPop.context.getString(R.string.exchange_successfully),
                            5
                        )

                        // Copies the new balance and profit into the account object from
                        // UserPrefs. Nothing is updated when that object is null.
                        val account: ProfitAccountInfo? = UserPrefs.profitAccountInfo
                        if (account != null) {
                            account.balance = balance.toString()
                            account.profit = profit.toString()
                        }
                        // Redraws before dismissing; the balance refresh event comes later from
                        // onDismiss.
                        refreshUI(this)
                        dismiss()
                        AnalyticsHelper.logEventWithLambda(30038) {
                            putString("scene", scene)
                            putString("gold", coinsCount.toString())
                        }
                    }
                }
            })


        }

    }

    /**
     * Fetches the current info with no extra params and draws it. On failure only the message is
     * shown, so info keeps its previous value.
     */
    private fun getExchangeInfo() {
        ApiRequests.fetchExchangeInfo(context, object : ApiClient.ParamsCallback<ExchangeInfoResponse> {
            override fun buildParams(params: HttpParams): HttpParams = params

            override fun onFailure(code: Int, msg: String?, response: ExchangeInfoResponse?) {
                msg?.run { ToastUtil.showText(this) }
            }

            override fun onSuccess(response: ExchangeInfoResponse?) {
                response?.data?.run {
                    refreshUI(this)
                }
            }
        })

    }

    /**
     * Asks for a rewarded video to earn an extra free chance. The scene sent is "3" when
     * MainActivity hosts the popup, and "2" otherwise.
     */
    private fun oneMoreTime() {
        AnalyticsHelper.logEventWithLambda(10065) {
            putString("scene", if (context is MainActivity) "3" else "2")
            putString("code", AD_REWARD_POS)
        }

        // Arms the guard before showing the progress dialog and requesting the ad, so the first
        // load or result callback can act.
        canShowRewardAd = true;
        context.showProDialogCancel()
        // The listener is set on the shared manager. State 1 grants the chance through
        // requestMoreTime, state 2 shows a retry toast, and both hide the progress dialog while
        // the popup is still open.
        MultiPriceAdManager.getInstance().setListener(object : AdStateListener {
            override fun onStateChanged(state: Int) {
                if (AD_REWARD_POS == AD_REWARD_POS && !isDismiss) {
                    this@ExchangeCoinPop.context.disProDialog()
                    if (state == 1) {
                        requestMoreTime()
                    } else if (state == 2) {
                        ToastUtil.showTextRes(R.string.oops_try_again_latter)
                    }
                }
            }
        })

        performShowRewardAd(AD_REWARD_POS)

    }

    /**
     * Requests the ad at adType. The first callback that finds canShowRewardAd set clears it, so a
     * later load or result is ignored.
     */
    private fun performShowRewardAd(adType: String) {
        MultiPriceAdManager.getInstance().showAd(context, adType, object : MultiPriceListener {

            override fun getContext(): Context = this@ExchangeCoinPop.context

            override fun onAdsLoaded(map: ConcurrentHashMap<String, MPAdItem>) {
                // The 200 ms delay runs on the main thread and checks isDismiss again, because the
                // popup can close in the meantime. The ad is shown only if the manager returns an
                // item.
                if (!isDismiss && canShowRewardAd) {
                    canShowRewardAd = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!isDismiss) {
                            this@ExchangeCoinPop.context.disProDialog()
                            MultiPriceAdManager.getInstance().getAdItem(this@ExchangeCoinPop.context, adType)?.let {
                                MultiPriceAdManager.getInstance()
                                    .showAdWithoutHolder(this@ExchangeCoinPop.context, adType, null, it, object : AdCallback {
                                        override fun onSuccess() {}

                                        override fun onError() {}

                                    })
                            }
                        }
                    }, 200)
                }
            }

            // A result that arrives while the guard is still armed means no load used it, so the
            // dialog is hidden and a retry toast is shown.
            override fun onAdResult(success: Boolean) {
                if (isDismiss) return
                if (canShowRewardAd) {
                    canShowRewardAd = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!isDismiss) {
                            this@ExchangeCoinPop.context.disProDialog()
                        }
                    }, 200)
                    ToastUtil.showTextRes(R.string.try_again_later)
                }
            }
        })
    }

    /**
     * Stores info and redraws from it. It is called after a fetch, after a successful exchange and
     * after a granted extra chance.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshUI(info: ExchangeInfo) {
        this.info = info

        // Hint text: hidden with enough coins and more than one free chance; shows the minimum
        // when coins are short; shows the extra-chance hint when free is 0; hidden otherwise, e.g.
        // free 1.
        if (info.profit >= info.min && info.free > 1) {
            findViewById<TextView>(R.id.tv_coins_ratio).visibility = View.GONE
        } else if (info.profit < info.min) {
            findViewById<TextView>(R.id.tv_coins_ratio).text =
                resources.getString(R.string.less_coins_can_not_convert, info.min.toString())
        } else if (info.free == 0) {
            findViewById<TextView>(R.id.tv_coins_ratio).text =
                context.getString(R.string.click_and_get_more_chance)
        } else {
            findViewById<TextView>(R.id.tv_coins_ratio).visibility = View.GONE
        }

        // Below the minimum, the small card shows the raw coin count. Otherwise the main card
        // shows the amount that would be exchanged.
        if (info.profit < info.min) {
            findViewById<ConstraintLayout>(R.id.cl_card).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_card_s).visibility = View.VISIBLE
            findViewById<TickerView>(R.id.tv_coins_num2).text = info.profit.toString()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_card).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_card_s).visibility = View.GONE
            // Example: profit 2550, min 500, max 2000 rounds down to 2500 and is capped at 2000.
            val coinsCount = let {
                if (info.min > 0) {
                    info.profit - info.profit % info.min
                } else {
                    info.profit
                }
            }.let { if (it > info.max) info.max else it }
            findViewById<TickerView>(R.id.tv_coins_num).text = coinsCount.toString()

            // Cash equals coins divided by the configured rate, e.g. 2000 / 10000 = 0.2 before
            // two-decimal formatting. It shows "..." when the rate is missing or not a number.
            val config = UserPrefs.findCommonConfigItem(context, "DICT_PROFIT_EXCHANGE_RATE")
            var exchangeCashNum = config?.value?.toDoubleOrNull()?.let {
                PriceFormatter.formatTwoDecimals(coinsCount.div(it))
            } ?: "..."
            findViewById<TickerView>(R.id.tv_exchange_money_num).text =
                "（=${resources.getString(R.string.cash_unit)}$exchangeCashNum）"
        }

        // The listener is set on every refresh and replaces the previous one, so exchange always
        // reads the info stored above.
        findViewById<TextView>(R.id.iv_guide_btn).setOnClickListener {
            exchange()
        }
    }

    /**
     * Called when the reward ad grants a chance. It moves one chance from total to free, redraws,
     * then retries exchange, which now passes the free check. Example: total 3, free 0 becomes
     * total 2, free 1.
     */
    private fun requestMoreTime() {
        info?.run {
            setFree(1)
            setTotal(total - 1)
            refreshUI(this)
            exchange()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // A tap on the outer content view dismisses the popup.
        popupContentView.setOnClickListener {
            dismiss()
        }
        // Takes taps inside the content, so they don't reach the outer dismiss listener.
        findViewById<LinearLayout>(R.id.ll_content).setOnClickListener(EmptyClickListener)
        // The light image and its rotation load only above KitKat and when memory is sufficient;
        // otherwise lightAnimator stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && MemoryUtils.hasEnoughMemory()) {
            findViewById<ImageView>(R.id.iv_top_light).setImageResource(R.mipmap.ic_exchange_pop_light)
            val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    findViewById<ImageView>(R.id.iv_top_light),
                    View.ROTATION,
                    0f,
                    360f
                )
            // One full turn every 6 s at constant speed, repeating until the popup is dismissed.
            animator.duration = 6000
            animator.setInterpolator(LinearInterpolator())
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.start()
            // Kept so that onDismiss can cancel the infinite animation.
            lightAnimator = animator
        }

        // The info fetch and the banner request run side by side, and their callbacks fill
        // separate views.
        getExchangeInfo()
        MultiPriceAdManager.getInstance().requestBanner(context, EXCHANGE_POS, object : ViewAdCallback {
            // A null view is ignored; otherwise it replaces any previous banner.
            override fun showView(view: View?) {
                if (view == null) {
                    return
                }
                findViewById<FrameLayout>(R.id.fl_banner_content).removeAllViews()
                findViewById<FrameLayout>(R.id.fl_banner_content).addView(view)
            }

            override fun onSuccess() {
                findViewById<FrameLayout>(R.id.fl_banner_content).visibility = View.VISIBLE
            }

            override fun onError() {
                findViewById<FrameLayout>(R.id.fl_banner_content).visibility = View.GONE
            }
        })
    }

    /**
     * Teardown order: stop the animation, destroy the banner found by its ad_banner id if the
     * container has children, clear the container, reset this instance's ads, then post the
     * balance refresh 300 ms later.
     */
    override fun onDismiss() {
        super.onDismiss()
        lightAnimator?.cancel()
        lightAnimator = null
        if (findViewById<FrameLayout>(R.id.fl_banner_content).childCount > 0) {
            AdManager.destroyBanner(findViewById<FrameLayout>(R.id.fl_banner_content).findViewById(R.id.ad_banner))
        }
        findViewById<FrameLayout>(R.id.fl_banner_content).removeAllViews()
        MultiPriceAdManager.getInstance().resetAd(tagForRelease)
        postDelayed(RefreshBalanceTask, 300)
    }

    /**
     * Layout that supplies every view id looked up above.
     */
    override fun getPopupLayoutId(): Int = R.layout.layout_coins_exchange

}
