/*
 * Fits Fresco into the banner library: the banner gets a SimpleDraweeView from createImageView,
 * and displayImage then loads the url into it.
 */
package com.app.lib.helper

import android.content.Context
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, url: Any?, view: ImageView?) {
        // A url that is not a String becomes an empty string and is still handed to Fresco.
        val imageUrl = if (url is String) url else ""
        val view = view as? SimpleDraweeView ?: return
        context?.let {
            FrescoImageLoader.loadImageWithThumb(imageUrl, "", view)
        }
    }

    override fun createImageView(context: Context?): ImageView {
        return SimpleDraweeView(context)
    }
}
