/*
 * Shows a single reward popup for type "1" modal data. It displays a coin amount, an optional
 * reward button and an optional cancel button, with a rotating light behind the coin and an ad
 * below. show() refuses to open a second popup while the shared isShowPop flag is set, closes a
 * visible SimpleRulesAdPop and darkens the XPopup shadow before building the popup; onShow
 * restores the shadow colour. onCreate sets up dismissal, starts the animation and requests the
 * ad, then fills in the text. A button tap dismisses the popup and reports btnPos to the modal's
 * callback, and onDismiss clears the callback, the flag and the animation.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.enums.PopupAnimation
import com.ads.callback.AdCallback
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.app.lib.helper.MemoryUtils
import com.lxj.xpopup.XPopup
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.ad.MPAdItem
import com.dorvezo.`in`.model.js.ShowModalData
import com.dorvezo.`in`.model.js.ShowModalTypeOneParams
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.core.BasePopupView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ViewConstructor")
class SimpleCoinAdPop(val context: BaseActivity, private val modalData: ShowModalData) : BasePopupView(context) {

    /**
     * Kept only so onDismiss can cancel the endless rotation; it stays null when onCreate skips
     * the animation.
     */
    private var rotateAnimator: ObjectAnimator? = null

    companion object {

        /**
         * Shared by every instance: show() sets it after building a popup and onDismiss clears it,
         * so show() opens no new popup while one it opened is still up.
         */
        var isShowPop: Boolean = false

        /**
         * Read once, when the companion is initialised, which is before show() first overwrites
         * the global shadow colour.
         */
        val oldColor = XPopup.getShadowBgColor()
        /**
         * Returns true only when a popup was built; it returns false for any other type, for
         * params of another class, or while isShowPop is set.
         */
        fun show(activity: BaseActivity, modalData: ShowModalData): Boolean {
            if (modalData.type == "1" && modalData.params is ShowModalTypeOneParams) {
                return if (isShowPop) {
                    false
                } else {
                    val simpleRulesAdPop = SimpleRulesAdPop.webCachePop
                    if (simpleRulesAdPop != null && simpleRulesAdPop.isShow()) {
                        simpleRulesAdPop.dismiss()
                    }
                    // onShow later passes setShadowBgColor the value getShadowBgColor() returned when the companion was
                    // initialised.
                    XPopup.setShadowBgColor(Color.parseColor("#E6000000"))
                    XPopup.Builder(activity).dismissOnBackPressed(true).dismissOnTouchOutside(true).hasShadowBg(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(SimpleCoinAdPop(activity, modalData)).show()
                    isShowPop = true
                    true
                }
            }
            return false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        // The cast relies on show() building this popup only when params is
        // ShowModalTypeOneParams.
        val data = modalData.params as ShowModalTypeOneParams
        val tvGetCoins: TextView = findViewById(R.id.tv_get_coins)
        tvGetCoins.text = "+${data.value}"
        // The top button is hidden only when there is neither text nor a positive reward; for
        // example, text "Double" with reward 50 shows "Double+50", empty text with reward 50 shows
        // "+50", and text "Double" with reward 0 shows "Double".
        if (data.rewardBtnText.isNullOrEmpty() && data.reward <= 0) {
            val btnTop: QMUIRoundLinearLayout = findViewById(R.id.btn_top)
            btnTop.visibility = View.GONE
        } else {
            val btnTop: QMUIRoundLinearLayout = findViewById(R.id.btn_top)
            btnTop.visibility = View.VISIBLE
            var btnTopText = ""
            if (!data.rewardBtnText.isNullOrEmpty()) {
                btnTopText = data.rewardBtnText!!
            }
            btnTopText += if (data.reward > 0) "+${data.reward}" else ""
            val tvTopBtn: TextView = findViewById(R.id.tv_top_btn)
            tvTopBtn.text = btnTopText
        }
        val btnBottom: TextView = findViewById(R.id.btn_bottom)
        btnBottom.text = data.cancelBtnText ?: ""
        // The bottom button is shown only when the cancel text has a non-whitespace character.
        btnBottom.visibility =
            if (!data.cancelBtnText.isNullOrBlank()) View.VISIBLE else View.GONE

        // btnPos tells the callback which button was tapped: 1 for the top one, 2 for the bottom one
        val btnTop: QMUIRoundLinearLayout = findViewById(R.id.btn_top)
        btnTop.setOnClickListener {
            dismiss()
            modalData.callback?.sendShowModalResult(modalData, hashMapOf(Pair("btnPos", 1)))
        }
        val btnNone: TextView = findViewById(R.id.btn_bottom)
        btnNone.setOnClickListener {
            dismiss()
            modalData.callback?.sendShowModalResult(modalData, hashMapOf(Pair("btnPos", 2)))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Taps on the popup's content view outside the info box close the popup without calling
        // the callback.
        getPopupContentView().setOnClickListener {
            dismiss()
        }
        // Clicks on the content itself are consumed so they don't dismiss the popup
        val llInfoContent :QMUIRoundLinearLayout= findViewById(R.id.ll_info_content)
        llInfoContent.setOnClickListener(EmptyClickListener)

        // The rotating light runs only above KitKat and when MemoryUtils reports enough memory;
        // otherwise iv_coin_bg keeps its layout image.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
            && MemoryUtils.hasEnoughMemory()
        ) {
            val ivBg = findViewById<ImageView>(R.id.iv_coin_bg)
            ivBg.setImageResource(R.mipmap.ic_light)
            val animator = ObjectAnimator.ofFloat(
                ivBg,
                View.ROTATION,
                0f,
                360f,
            )
            // One full turn every 8000 ms at constant speed, repeating until onDismiss cancels it.
            animator.duration = 8000L
            animator.interpolator = LinearInterpolator()
            animator.repeatCount = ValueAnimator.INFINITE
            animator.start()
            rotateAnimator = animator
        }

        val adCode = modalData.adCode
        // With an empty or null ad code no ad is requested and the popup shows only its text and
        // buttons.
        if (!TextUtils.isEmpty(adCode)) {
            MultiPriceAdManager.getInstance().showAd(
                context,
                adCode,
                object : MultiPriceListener {
                    override fun getContext(): BaseActivity {
                        return this@SimpleCoinAdPop.context
                    }

                    override fun onAdsLoaded(loadedAd: ConcurrentHashMap<String, MPAdItem>) {
                        // Ads can finish loading after the popup was closed, so nothing is put
                        // into a dismissed view.
                        if (isDismiss) {
                            return
                        }
                        // The item to show is fetched from the manager by adCode rather than taken
                        // from the loadedAd map passed in.
                        val adItem = MultiPriceAdManager.getInstance()
                            .getAdItem(this@SimpleCoinAdPop.context, adCode)
                        MultiPriceAdManager.getInstance().showAdWithoutHolder(
                            this@SimpleCoinAdPop.context,
                            adCode,
                            this@SimpleCoinAdPop.findViewById<FrameLayout>(R.id.fl_ad_content),
                            adItem,
                            object : AdCallback {
                                override fun onSuccess() {}

                                override fun onError() {}
                            }
                        )
                    }

                    override fun onAdResult(isSuccess: Boolean) {}
                })
        }
        refreshUI()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Dropping the callback stops results reaching the caller after dismissal. Resetting the
        // flag lets show open the next popup.
        modalData.callback = null
        isShowPop = false
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

    override fun onShow() {
        super.onShow()
        // Puts back the colour captured at companion initialisation, so the darker shadow that
        // show() set is undone once this popup is up.
        XPopup.setShadowBgColor(oldColor)
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_simple_ad
    }

    /**
     * A stateless object, so one listener instance can serve every popup.
     */
    internal object EmptyClickListener : View.OnClickListener {

        override fun onClick(v: View?) {}
    }
}
