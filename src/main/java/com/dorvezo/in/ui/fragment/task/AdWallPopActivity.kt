/*
 * Shows a guide image pop-up built from the DICT_INTERGAL_WALL_GUIDE_WHOLE_IMAGE_URL common config
 * item, and closes at once when that item or its "image" value is missing. The item's
 * "screenScale" and "scale" values set the size of the image view before the image loads. The
 * doClose button finishes the activity.
 */
package com.dorvezo.`in`.ui.fragment.task

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bb.aa.util.ConfigUtils as ScreenUtil
import com.app.lib.helper.FrescoImageLoader
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.NetInfoUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.activity.base.BaseActivity

class AdWallPopActivity : BaseActivity() {
    override fun initViews() {
        findViewById<ImageView>(R.id.doClose).setOnClickListener {
            finish()
        }
        val guideItem = UserPrefs.findCommonConfigItem(this, "DICT_INTERGAL_WALL_GUIDE_WHOLE_IMAGE_URL")
        var guideUrl = guideItem?.getValue("image") ?: ""

        if (guideItem == null || TextUtils.isEmpty(guideUrl)) {
            finish()
            return
        }
        val screenScaleStr = guideItem.getValue("screenScale")
        // screenScale is the share of the screen width that the image takes. A missing or
        // unparsable value falls back to 0.5, so a screen 1080 wide gives a view 540 wide.
        val screenScale = screenScaleStr?.toFloatOrNull() ?: 0.5f
        val width = (ScreenUtil.getScreenWidth() * screenScale)
        val scaleStr = guideItem.getValue("scale")
        val scale = scaleStr?.toFloatOrNull() ?: 1.0f
        // scale is the ratio of height to width: a width of 540 with a scale of 1.5 gives a height
        // of 810.
        val height = (width * scale).toFloat()
        if (TextUtils.isEmpty(guideUrl)) {
            findViewById<SimpleDraweeView>(R.id.sv_tips_icon).visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(R.id.sv_tips_icon).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.sv_tips_icon).run {
                val layoutParams = this.layoutParams
                layoutParams.width = width.toInt()
                layoutParams.height = height.toInt()
                // A new "t" timestamp parameter is added on every opening, so each opening
                // requests a different URL.
                guideUrl = NetInfoUtils.appendQueryParam(guideUrl, "t", System.currentTimeMillis().toString())
                val variableWidth: Int = layoutParams.width
                // The view is resized to the computed width before the load, so the URL is resized
                // only when that width truncates to a positive value.
                if (variableWidth > 0) {
                    val imageLoadSize: Int = variableWidth;
                    val imageUrl = NetInfoUtils.resizeImageUrl(guideUrl, imageLoadSize);
                    FrescoImageLoader.loadImage(imageUrl, this)
                } else {
                    FrescoImageLoader.loadImage(guideUrl, this)
                }
            }
        }
        // The early return skips this, so the event is sent only when the image was shown.
        AnalyticsHelper.sendEvent(30045)
    }

    override fun getContentView(): Int = R.layout.pop_guide_ad_wall

}
