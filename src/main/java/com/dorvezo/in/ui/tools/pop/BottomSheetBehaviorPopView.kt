package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.app.lib.helper.WeakHandler

/**
 * A DragPopView that sits at the bottom of the screen like a bottom sheet: its content can be
 * swiped down, and a swipe past a third of its height dismisses it. Show and dismiss still reach
 * the handler as 40001 / 40002.
 */
abstract class BottomSheetBehaviorPopView(context: Context, handler: WeakHandler) :
    DragPopView(context, handler) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var sheetDragging = false

    override fun initPopupContent() {
        super.initPopupContent()
        val content = getChildAt(0) ?: return
        val lp = content.layoutParams
        if (lp is FrameLayout.LayoutParams) {
            lp.gravity = Gravity.BOTTOM
            content.layoutParams = lp
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                sheetDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Only a downward drag on the sheet is taken from its children.
                if (ev.rawY - downY > touchSlop && isOnSheet(ev)) {
                    sheetDragging = true
                }
            }
        }
        return sheetDragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val content = getChildAt(0)
        if (event == null || content == null || !sheetDragging) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                content.translationY = (event.rawY - downY).coerceAtLeast(0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                sheetDragging = false
                if (content.translationY > content.height / 3f) {
                    content.animate().translationY(content.height.toFloat()).setDuration(150)
                        .withEndAction { dismiss() }.start()
                } else {
                    content.animate().translationY(0f).setDuration(150).start()
                }
            }
        }
        return true
    }

    override fun onShow() {
        super.onShow()
        getChildAt(0)?.translationY = 0f
    }

    private fun isOnSheet(ev: MotionEvent): Boolean {
        val content: View = getChildAt(0) ?: return false
        val location = IntArray(2)
        content.getLocationOnScreen(location)
        return ev.rawY >= location[1] && ev.rawY <= location[1] + content.height
    }
}
