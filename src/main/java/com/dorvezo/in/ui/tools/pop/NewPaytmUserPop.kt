/*
 * Shows a centered, shadowed guide popup for new Paytm users. Its tutorial link reads a URL from
 * the common config and opens it in the browser. The tap is logged whether or not a URL was found,
 * and the popup stays open. A background image is revealed only on newer Android versions when
 * memory allows. Closing happens through the X button or an outside touch, never through the back
 * button.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup as PopupBuilder
import com.app.lib.helper.MemoryUtils
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.Navigator

/**
 * 新用户引导
 */
@SuppressLint("ViewConstructor")
class NewPaytmUserPop(val context: BaseActivity) : BasePopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_tutorial).setOnClickListener {
            // Looks up the "href" field of the "DICT_PAYTM_NEW_MEMBER_GUIDE" entry in the common
            // config stored in UserPrefs.
            val href = UserPrefs.getCommonConfigField(context, "DICT_PAYTM_NEW_MEMBER_GUIDE", "href")
            // With no configured URL, the tap does nothing visible, but the analytics event below
            // is still sent.
            if (!TextUtils.isEmpty(href)) {
                Navigator.openInBrowser(context, href)
            }
            AnalyticsHelper.logEventWithBlock(10113) { bundle: Bundle -> bundle.putString("scene", "1") }
        }

        //导流背景
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
                && MemoryUtils.hasEnoughMemory()) {
            val bgImg = findViewById<ImageView>(R.id.iv_bg_cover)
            bgImg.visibility = View.VISIBLE
        }
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_new_paytm_user
    }

    companion object {
        fun showPopup(activity: BaseActivity): Boolean {
            // Uses the same builder settings as InputPaytmPop.show: outside touch closes the popup
            // and back press does not. Always returns true.
            PopupBuilder.Builder(activity)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(NewPaytmUserPop(activity))
                    .show()
            return true
        }
    }
}
