/*
 * Shows a popup for choosing a payment option in a given scene. onCreate wires four option cards
 * to ItemClickListener, shows optional banners taken from common config items, and makes three
 * goods tiles only log an event and show an insufficient-balance toast. Picking an option clears
 * isSimpleDismiss, so onDismiss skips TaskRewardManager.handleGuideOnResume; closing any other way
 * runs it. onShow logs the scene each time the popup appears.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup
import com.app.lib.helper.FrescoImageLoader
import com.app.lib.helper.UserPrefs
import com.bb.aa.task.TaskRewardManager
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ConfigUtils
import com.bb.aa.util.FontUtils
import com.bb.aa.util.Navigator
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.SharedPrefsUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.me.BindBankAccountActivity
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ViewConstructor")
class SelectPayFunPop(
    context: Context,
    val scene: String,
    private val isNewUserTip: Boolean = false
) : BasePopupView(
    context
) {

    /**
     * Stateless listener shared through instance; it consumes a click and does nothing.
     */
    class NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }

        companion object {
            val instance = NoOpClickListener()
        }
    }

    /**
     * Stays true unless an option card is clicked, and decides in onDismiss whether the task guide
     * is resumed.
     */
    private var isSimpleDismiss = true

    companion object {

        /**
         * Builds a new popup each call with back-press and outside-touch dismissal, a shadow and a
         * scale-and-fade animation; it returns nothing.
         */
        fun show6(activity: Context, scene: String, isNewUserTip: Boolean = false) {
            XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .hasStatusBarShadow(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(SelectPayFunPop(activity, scene, isNewUserTip)).show()
        }
    }

    override fun onCreate() {
        // Gives the root content view a click handler so taps on it are consumed without any
        // action.
        getChildAt(0).setOnClickListener(NoOpClickListener.instance)
        // cv_item_00 is items[0], which maps to type 1, the bank-account option, so a new-user tip
        // hides that choice.
        findViewById<CardView>(R.id.cv_item_00).visibility = if (isNewUserTip) {
            View.GONE
        } else {
            View.VISIBLE
        }

        run {
            val commonConfigItem =
                UserPrefs.findCommonConfigItem(context, "DICT_ACTIVITY_MOBILE_RECHARGE")
            // With no config item, the banner keeps its visibility from the layout.
            if (commonConfigItem != null) {
                val bannerImg = commonConfigItem.getValue("image")
                val bannerHref = commonConfigItem.getValue("href")
                // The banner needs both an image and a link; if either is missing it is hidden.
                if (NetInfoUtils.isEmptyOrNull(bannerImg) || NetInfoUtils.isEmptyOrNull(bannerHref)) {
                    findViewById<SimpleDraweeView>(R.id.bannerImg).visibility = View.GONE
                } else {
                    findViewById<SimpleDraweeView>(R.id.bannerImg).visibility = View.VISIBLE
                    // The width is the screen width minus 20dp, and a "t" parameter set to the
                    // current millis makes each build request a distinct URL.
                    FrescoImageLoader.loadImage(
                        NetInfoUtils.appendQueryParam(
                            NetInfoUtils.resizeImageUrl(
                                bannerImg, ConfigUtils.screenWidth - ConfigUtils.dpToPx(
                                    20
                                )
                            ),
                            "t",
                            System.currentTimeMillis().toString()
                        ), findViewById<SimpleDraweeView>(R.id.bannerImg)
                    )

                    findViewById<SimpleDraweeView>(R.id.bannerImg).setOnClickListener {
                        // If the link cannot be opened as a tab, it falls back to WebviewActivity
                        // with the title bar shown.
                        if (!Navigator.openTabUrl(context, bannerHref)) {
                            val bundle = Bundle()
                            bundle.putString("url", bannerHref)
                            bundle.putBoolean("showTitleLin", true)
                            Navigator.startActivityWithExtras(
                                context,
                                WebviewActivity::class.java,
                                bundle
                            )
                        }
                        AnalyticsHelper.logEvent(10073) {
                            putString("scene", scene)
                            // Type "5" keeps banner clicks apart from the option types 1 to 4
                            // logged under the same event.
                            putString("type", "5")
                        }
                    }
                }
            }
        }


        // Index i is passed so ItemClickListener can turn it into type i + 1.
        items.forEachIndexed { i, view ->
            view.setOnClickListener(ItemClickListener(i, this))
        }

        val tvTitle = findViewById<TextView>(R.id.tv_title)

        tvTitle.typeface = FontUtils.getImpactTypeface()

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        val icon = UserPrefs.findCommonConfigItem(
            context,
            "DICT_PAY_BIND_POPUP_BASE_BANNER_PIC"
        )?.value
        // This also covers a missing config item, because the safe call leaves icon null.
        if (TextUtils.isEmpty(icon)) {
            findViewById<SimpleDraweeView>(R.id.sv_goods).visibility = View.GONE
        } else {
            FrescoImageLoader.loadImage(icon, findViewById<SimpleDraweeView>(R.id.sv_goods))
        }

        // The tag is the tile's index, 0 to 2, and is logged as the type; these tiles never
        // navigate.
        arrayOf(
            findViewById<View>(R.id.v_goods_item1),
            findViewById(R.id.v_goods_item2),
            findViewById(R.id.v_goods_item3)
        ).forEachIndexed { index, view ->
            view.tag = index
            view.setOnClickListener {
                AnalyticsHelper.logEvent(10081) {
                    putString("type", it.tag.toString())
                }
                ToastUtils2.showToast(resources.getString(R.string.sorry_your_balance_is_not_enough))
            }
        }
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_chose_pay_fun
    }

    class ItemClickListener(
        private val index: Int,
        private val pop: SelectPayFunPop
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Index 0 to 3 becomes type 1 to 4, and every type above 1 stores HAS_NO_PAYTM_SELECT
            // as true.
            val type = index + 1
            if(type>1){
                SharedPrefsUtil.put(pop.context, "HAS_NO_PAYTM_SELECT",true)
            }
            AnalyticsHelper.logEvent(10073) {
                putString("scene",pop.scene)
                putString("type", type.toString())
            }
            // Cleared before navigating so the dismiss below does not also resume the task guide.
            pop.isSimpleDismiss = false
            when (type) {
                3, 4 -> {
                    // Type 3 passes 1 and type 4 passes 2 to SubmitPayFunPop.
                    SubmitPayFunPop.show(pop.context,pop.scene, type - 2)
                }
                2 -> {
                    // A missing config item or a null value returns early, so the popup stays open
                    // with isSimpleDismiss already false.
                    val config = UserPrefs.findCommonConfigItem(
                        pop.context,
                        "DICT_PHONE_BILL_EXCHANGE_URL"
                    ) ?: return
                    val url = config.value ?: return
                    if (!Navigator.openTabUrl(pop.context, url)) {
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        bundle.putBoolean("showTitleLin", false)
                        // Uses request code 1000, the same as the bank-account option, and hides
                        // the web page's title bar, unlike the banner link.
                        Navigator.startActivityForResultWithExtras(
                            pop.context,
                            WebviewActivity::class.java,
                            bundle,
                            1000
                        )
                    }
                }
                1 -> {
                    Navigator.startActivityForResult2(
                        pop.context,
                        BindBankAccountActivity::class.java,
                        1000
                    )
                }
            }
            pop.dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs only when the popup is closed without choosing an option, for example by the close
        // icon, a back press or a touch outside.
        if (isSimpleDismiss) {
            TaskRewardManager.handleGuideOnResume(context)
        }
    }

    override fun onShow() {
        super.onShow()
        AnalyticsHelper.logEvent(10072) {
            putString("scene", scene)
        }

    }

    /**
     * Lazy, so the views are looked up on first use in onCreate, after the layout exists; the
     * order fixes each card's type.
     */
    private val items by lazy {
        arrayOf(
            findViewById<View>(R.id.cv_item_00),
            findViewById<View>(R.id.cv_item_01),
            findViewById<View>(R.id.cv_item_02),
            findViewById<View>(R.id.cv_item_03)
        )
    }

}
