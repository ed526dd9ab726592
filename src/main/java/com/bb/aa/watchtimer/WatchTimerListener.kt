package com.bb.aa.watchtimer

import android.view.View
import com.dorvezo.`in`.model.TimerCoinsResultData
import com.dorvezo.`in`.model.response.CommonConfigItem

/**
 * 观看计时的监听（包装一个页面对象 listener），WatchTimerManager 在计时开始、结束、重置、隐藏与
 * 收益更新时回调；view 为计时控件（弹窗的锚点），binding 为其引导提示。
 */
abstract class WatchTimerListener(val listener: Any? = null) {
    var clickListener: View.OnClickListener? = null
        set(value) {
            field = value
            view?.setOnClickListener(value)
        }

    open val view: View?
        get() = null

    val binding = GuideBinding()

    open fun onUpdate(profit: Float, lastResult: TimerCoinsResultData?) {}
    open fun onStart() {}
    open fun onStop(hasProfit: Boolean) {}
    open fun onReset() {}
    open fun onHide() {}

    /** The time-reward guide tip next to the timer view; shown once, hidden after a while. */
    class GuideBinding {
        var config: CommonConfigItem? = null
        var tipView: View? = null

        fun show() {
            tipView?.visibility = View.VISIBLE
        }

        fun scheduleHide() {
            val v = tipView ?: return
            v.postDelayed({ v.visibility = View.GONE }, 3000L)
        }
    }
}
