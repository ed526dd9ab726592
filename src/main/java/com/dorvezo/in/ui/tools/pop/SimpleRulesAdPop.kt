/*
 * Shows a modal built from a ShowModalData of type "2", with an optional title, icon and
 * description, one button, and an ad slot that is filled only when the data carries an adCode. The
 * companion show method refuses to open while this pop or SimpleCoinAdPop is already showing,
 * opens the pop, and sets isShowPop. onCreate makes taps outside the content card dismiss, starts
 * the ad request, then fills the views through refreshUI. onDismiss drops the modal's callback and
 * clears isShowPop so show can open the next one. The button dismisses and reports btnPos 1
 * through that callback.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.lxj.xpopup.enums.PopupAnimation
import com.ads.callback.AdCallback
import com.app.lib.helper.FrescoImageLoader
import com.bb.aa.util.HtmlSizeTagHandler
import com.lxj.xpopup.XPopup
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.ad.MPAdItem
import com.dorvezo.`in`.model.js.ShowModalData
import com.dorvezo.`in`.model.js.ShowModalTypeTwoParams
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.core.BasePopupView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ViewConstructor")
class SimpleRulesAdPop(
    val context: BaseActivity,
    private val modalData: ShowModalData
) : BasePopupView(context) {

    companion object {

        /**
         * Shared by every instance: show sets it after opening a pop, and onDismiss clears it, so
         * show opens no second pop while one is up.
         */
        var isShowPop = false

        /**
         * Returns true only when it opened a pop. It returns false when the type isn't "2", when
         * params isn't ShowModalTypeTwoParams, or when this pop or SimpleCoinAdPop is already
         * showing. For example, type "1" returns false and shows nothing.
         */
        fun show(activity: BaseActivity, modalData: ShowModalData): Boolean {
            if (modalData.type == "2" && modalData.params is ShowModalTypeTwoParams) {
                if (isShowPop) {
                    return false
                }
                if (SimpleCoinAdPop.isShowPop) {
                    return false
                }
                val pop = SimpleRulesAdPop(activity, modalData)
                if (activity is WebviewActivity) {
                    // Only a WebviewActivity records its pop here. Pops on other activities leave
                    // the earlier value in place.
                    webCachePop = pop
                }
                // Back press and taps on the shaded area both dismiss the pop, and it scales and
                // fades in from the centre.
                XPopup.Builder(activity).dismissOnBackPressed(true).dismissOnTouchOutside(true).hasShadowBg(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(pop).show()
                isShowPop = true
                return true
            }
            return false
        }

        /**
         * Written only by show, and nothing shown here resets it.
         */
        var webCachePop: SimpleRulesAdPop? = null

    }

    /**
     * Fills the inflated layout from the type-two params. onCreate calls it after the ad request
     * has started, so the views already exist.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        // The cast holds because show only builds this pop for ShowModalTypeTwoParams.
        val params = modalData.params as ShowModalTypeTwoParams

        // A colour Color.parseColor can't read (anything but a colour name, "#RRGGBB" or
        // "#AARRGGBB") keeps the layout's default background.
        if (!TextUtils.isEmpty(params.bgColor)) {
            val backgroundDrawable = findViewById<QMUIRoundLinearLayout>(R.id.ll_info_content).background
            try {
                (backgroundDrawable as? QMUIRoundButtonDrawable)?.setBgData(ColorStateList.valueOf(Color.parseColor(params.bgColor)))
            } catch (e: IllegalArgumentException) {
            }
        }

        // The raw title goes in first. A non-blank title is then replaced by its HTML rendering,
        // and a null or blank title hides the view.
        findViewById<TextView>(R.id.tv_title).text = params.title ?: ""
        if (params.title.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text =
                HtmlCompat.fromHtml(params.title, HtmlCompat.FROM_HTML_MODE_LEGACY, null, HtmlSizeTagHandler())
        }

        // The icon loads twice. This plain load shows it, and the load with a listener below
        // resizes the view. A null or blank icon hides the view.
        FrescoImageLoader.loadImage(params.icon, findViewById(R.id.sv_rules_icon))
        findViewById<SimpleDraweeView>(R.id.sv_rules_icon).visibility =
            if (params.icon.isNullOrBlank()) View.GONE else View.VISIBLE

        FrescoImageLoader.loadImageWithCallback(
            params.icon, findViewById(R.id.sv_rules_icon),
            false,
            object : ControllerListener<ImageInfo> {
                override fun onSubmit(id: String?, callerContext: Any?) {
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    imageInfo?.let {
                        // The view takes the decoded image's pixel size. A 120×60 image makes the
                        // view 120 px wide and 60 px tall.
                        findViewById<SimpleDraweeView>(R.id.sv_rules_icon).layoutParams.height = it.height
                        findViewById<SimpleDraweeView>(R.id.sv_rules_icon).layoutParams.width = it.width
                        findViewById<SimpleDraweeView>(R.id.sv_rules_icon).requestLayout()
                    }
                }

                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                }

                override fun onIntermediateImageFailed(id: String?, throwable: Throwable) {
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                }

                override fun onRelease(id: String?) {
                }

            }
        )

        // The description follows the title's rule: hidden when null or blank, otherwise rendered
        // from HTML.
        if (params.desc.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_des).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_des).text =
                HtmlCompat.fromHtml(params.desc, HtmlCompat.FROM_HTML_MODE_LEGACY, null, HtmlSizeTagHandler())
        }

        findViewById<TextView>(R.id.btn_bottom).text = params.btnText ?: ""
        // Dismisses the pop, then sends the callback a result map with btnPos = 1. A null callback
        // sends nothing.
        findViewById<TextView>(R.id.btn_bottom).setOnClickListener {
            dismiss()
            modalData.callback?.sendShowModalResult(modalData, hashMapOf("btnPos" to 1))
        }

    }

    object NoOpClickListener: View.OnClickListener {
        override fun onClick(v: View) {
        }
    }
    public override fun onCreate() {
        super.onCreate()

        // Taps on the content view's area outside the card close the pop.
        popupContentView.setOnClickListener {
            dismiss()
        }

        // Consumes taps on the content so they don't reach the dismissing outer listener
        findViewById<QMUIRoundLinearLayout>(R.id.ll_info_content).setOnClickListener(NoOpClickListener)

        val adCode = modalData.adCode

        // A null or empty adCode skips the ad request, and fl_ad_content stays unused.
        if (!TextUtils.isEmpty(adCode)) {
            MultiPriceAdManager.getInstance().showAd(context, adCode, object : MultiPriceListener {
                override fun getContext(): BaseActivity {
                    return this@SimpleRulesAdPop.context
                }

                override fun onAdsLoaded(data: ConcurrentHashMap<String, MPAdItem>) {
                    // Ads that arrive after the pop is dismissed are dropped, so nothing is drawn
                    // into a closed pop's views.
                    if (isDismiss) {
                        return
                    }
                    // The data map passed in is not read. The ad item for adCode is fetched again
                    // from the manager and drawn into fl_ad_content.
                    val mpAdItem = MultiPriceAdManager.getInstance().getAdItem(this@SimpleRulesAdPop.context, adCode)
                    MultiPriceAdManager.getInstance().showAdWithoutHolder(this@SimpleRulesAdPop.context, adCode,
                        findViewById(R.id.fl_ad_content), mpAdItem, AdLoadListener())
                }

                override fun onAdResult(isSuccess: Boolean) {
                }
            })
        }

        refreshUI()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Dropping the callback stops further results for this modal. Clearing the flag lets
        // show open a new one.
        modalData.callback = null
        isShowPop = false
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_simple_ad_rules
    }

    /**
     * Both callbacks are empty, so success or failure of the ad display changes nothing here.
     */
    class AdLoadListener : AdCallback {
        override fun onSuccess() {
        }

        override fun onError() {
        }
    }

}
