/*
 * Click listener that collapses its sliding panel whichever view is clicked; DetailModel installs
 * it as the panel's fade-area listener.
 */
package com.dorvezo.`in`.ui.fragment.detail

import android.view.View
import com.dorvezo.`in`.widget.slidinguppanel.SlidingUpPanelLayout

class CollapseClickListener(val layout: SlidingUpPanelLayout) : View.OnClickListener {
    override fun onClick(view: View?) {
        layout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }
}
