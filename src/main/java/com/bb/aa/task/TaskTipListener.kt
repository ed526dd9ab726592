package com.bb.aa.task

/**
 * Listener that will be notified about whether the tip is shown or hidden
 */
interface TaskTipListener {
    /**
     * called when task tip gets shown or hidden
     * @param shown whether the tip is shown
     */
    fun onVisibilityChanged(shown: Boolean)
}
