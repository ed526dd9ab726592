/*
 * Shows a popup through a SmartDragLayout when drag is enabled and a layout with id v_drag_layout
 * exists, and otherwise falls back to the base popup's animations and dismissal. On show and on
 * dismiss it sends a message to the shared handler with a distinct what code and this popup as
 * obj. initPopupContent must run first to find the layout; the layout's open and close callbacks
 * then finish the base show and dismiss sequences.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.MotionEvent
import android.view.ViewGroup
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.util.KeyboardUtils as PopupUtils
import com.app.lib.helper.WeakHandler
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.widget.SmartDragLayout

abstract class DragPopView(context: Context, val handler: WeakHandler) :
    BasePopupView(context) {

    /**
     * Null until initPopupContent finds it; while null, every show, dismiss and animation path
     * uses the base class.
     */
    private var dragLayout: SmartDragLayout? = null

    override fun onShow() {
        super.onShow()

        // Code 40001 marks a show and 40002 in onDismiss marks a dismiss, each carrying this
        // instance, so the receiver can pair them per popup.
        val message = Message()
        message.what = 40001
        message.obj = this
        handler.sendMessage(message)
    }

    override fun onDismiss() {
        super.onDismiss()
        try {
            // If context is not an Activity the cast throws, the exception is caught, and
            // decorView is left unchanged.
            val decorView = (context as Activity).window.decorView
            if (decorView is ViewGroup) {
                popupInfo.decorView = decorView
            }
        } catch (e: Exception) {
        }
        val message = Message()
        message.what = 40002
        message.obj = this
        handler.sendMessage(message)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun initPopupContent() {
        super.initPopupContent()
        dragLayout = findViewById(com.dorvezo.`in`.R.id.v_drag_layout)

        dragLayout?.enableDrag(popupInfo.enableDrag)
        dragLayout?.dismissOnTouchOutside(popupInfo.isDismissOnTouchOutside)
        dragLayout?.hasShadowBg(popupInfo.hasShadowBg)
        // open and close here complete the base sequences by calling doAfterShow and
        // doAfterDismiss.
        dragLayout?.setOnCloseListener(object : SmartDragLayout.OnCloseListener {
            override fun onOpen() {
                doAfterShow()
            }

            override fun onClose() {
                doAfterDismiss()
            }
        })
    }

    override fun dismiss() {
        if (!popupInfo.enableDrag || dragLayout == null) {
            super.dismiss()
            return
        }

        // A second dismiss while one is already running returns here.
        if (popupStatus == PopupStatus.Dismissing) return
        popupStatus = PopupStatus.Dismissing

        if (popupInfo.autoOpenSoftInput) PopupUtils.hideSoftInput(this)

        clearFocus()

        // close only starts the layout's close, and onDismiss runs right away, so the 40002
        // message is sent before onClose triggers doAfterDismiss.
        dragLayout?.close()
        onDismiss()
    }

    override fun doDismissAnimation() {
        if (!popupInfo.enableDrag || dragLayout == null) {
            super.doDismissAnimation()
            return
        }

        dragLayout?.close()
    }

    override fun doShowAnimation() {
        if (!popupInfo.enableDrag || dragLayout == null) {
            super.doShowAnimation()
            return
        }

        dragLayout?.open()
    }
}
