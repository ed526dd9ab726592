/*
 * Shows a dismissible popup with an image, a close button and a next button over the given
 * activity, loading the picture through Fresco, resized for the screen. The companion's show
 * builds and displays it with XPopup, keeps the instance in webCachePop when the host is a
 * WebviewActivity, and raises isShowPop, which onDismiss lowers again. The next button logs an
 * event, opens the login screen unless the stored login type equals AppConstants.COUNTER_TWO, and
 * then dismisses.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup
import com.app.lib.helper.AppConstants
import com.app.lib.helper.FrescoImageLoader
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.Navigator
import com.facebook.drawee.view.SimpleDraweeView
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.activity.login.NewLoginActivity
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ViewConstructor")
class PicAndBtnPop(val context: BaseActivity, val picUrl: String) :
    BasePopupView(context) {

    companion object {
        /**
         * Set only for popups shown over a WebviewActivity, and nothing in this class clears it,
         * so it keeps the last such popup even after dismissal.
         */
        var webCachePop: PicAndBtnPop? = null

        fun show(activity: BaseActivity, picUrl: String): Boolean {
            val picAndBtnPop = PicAndBtnPop(activity, picUrl)

            if (activity is WebviewActivity) {
                webCachePop = picAndBtnPop
            }
            XPopup.Builder(activity)
                .dismissOnBackPressed(true).dismissOnTouchOutside(true).hasShadowBg(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(picAndBtnPop).show()
            // Raised as soon as show is requested and lowered in onDismiss. show always returns
            // true.
            isShowPop = true
            return true
        }

        /**
         * Lives in the companion, so it is shared by every instance and reflects whichever popup
         * last called show or onDismiss.
         */
        var isShowPop = false
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.doClose).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.doNext).setOnClickListener {

            AnalyticsHelper.logEventSafe(10104)
            // Any login type other than COUNTER_TWO leads to the login screen before the popup
            // closes.
            if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                Navigator.launchActivity(context, NewLoginActivity::class.java)
            }

            dismiss()
        }
        FrescoImageLoader.loadImage(
            NetInfoUtils.resizeImageUrlForScreen(picUrl),
            findViewById<SimpleDraweeView>(R.id.img)
        )
        // Logged from onCreate, so it fires once per popup instance when its content is built.
        AnalyticsHelper.logEventSafe(10103)
    }

    override fun onDismiss() {
        super.onDismiss()
        isShowPop = false
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_pic_and_btn
    }

}
