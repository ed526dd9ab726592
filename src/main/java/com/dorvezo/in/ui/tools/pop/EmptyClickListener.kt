/*
 * Click listener that does nothing, so a view can absorb taps.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
