/*
 * Shows a bottom popup with no dimmed background after a task is completed. It logs the task
 * number on show and closes itself 10 seconds later. The button in the layout can close it sooner.
 * Because onDismiss clears closeHandler, a manual close cancels the pending auto-close. Task 7 is
 * shown after a 5-second wait; any other task is shown at once.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.dorvezo.`in`.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup as PopupBuilder
import com.bb.aa.util.AnalyticsHelper
import com.app.lib.helper.WeakHandler

@SuppressLint("ViewConstructor")
class MissionCompletePop(val task: Int, context: Activity) : BasePopupView(context) {
    /**
     * Set in init on the main looper. Holds only the 10-second auto-dismiss posted in onShow.
     */
    private val closeHandler: WeakHandler
    override fun onCreate() {
        super.onCreate()
        val ll_go_task = findViewById<View>(R.id.ll_go_task)
        ll_go_task?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Passing null removes every pending callback, so the delayed dismiss cannot fire again
        // after the popup has closed.
        closeHandler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        closeHandler.postDelayed({ dismiss() }, 10000)
        // The task number is logged as text. For example, task 3 is sent as type "3".
        AnalyticsHelper.logEventWithBlock(10022) { bundle -> bundle.putString("type", task.toString() + "") }
    }

    /**
     * Returning false means the popup view does not consume touches that reach it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.layout_mission_complete
    }

    companion object {
        fun show(task: Int, activity: Activity) {
            val dialog = MissionCompletePop(task, activity)
            PopupBuilder.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .hasStatusBarShadow(false)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(dialog)
            // This delay uses a plain main-looper Handler that is not tied to the popup, so
            // nothing cancels it. The popup shows 5000 ms later even if the activity has moved on.
            if (task == 7) {
                Handler(Looper.getMainLooper()).postDelayed({ dialog.show() }, 5000)
            } else {
                dialog.show()
            }
        }
    }

    init {
        closeHandler = WeakHandler(Looper.getMainLooper())
    }
}
