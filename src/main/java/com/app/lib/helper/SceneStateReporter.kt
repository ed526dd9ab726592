/*
 * Logs an analytics event for an on/off state only when it changes for a resource id, and keeps
 * the last reported value of each id in memory.
 */
package com.app.lib.helper

import android.util.SparseBooleanArray
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ClickUtils

object SceneStateReporter {

    private val reportedStates = SparseBooleanArray()

    /**
     * @param resId     上报id
     * @param state     当前状态 >0 表示开启
     * @param scene     scene值，可为空
     */
    fun reportSceneState(state: Int,
                         resId: Int,
                         scene: String?,
    ) {
        // A rapid repeat skips both the event and the stored state, so that change is never
        // recorded.
        if (ClickUtils.isFastClick()) {
            return
        }
        val newValue = state > 0
        // An id that was never reported reads as false, so a first report with state <= 0 is
        // suppressed.
        val oldValue = reportedStates[resId]
        if (oldValue == newValue) {
            return
        }

        reportedStates.put(resId, newValue)

        AnalyticsHelper.logEventWithBlock(resId) { p ->
            p.putString("type", if (newValue) "2" else "1")
            if (scene != null) {
                p.putString("scene", scene)
            }
        }
    }

}
