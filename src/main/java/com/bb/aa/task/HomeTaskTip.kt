/*
 * Keeps app-wide state for the home task tip: the task last passed to displayTask, weak references
 * to the views given to bind, and listeners keyed by tag that hear each recomputed shown flag.
 * displayTask and updateVisibility pass their work on to the bound HomeTaskTipView while it is
 * still alive, and bind replays the stored task to a newly bound view.
 */
package com.bb.aa.task

import android.content.Context
import android.view.View
import com.dorvezo.`in`.model.response.TasksItem
import java.lang.ref.WeakReference

object HomeTaskTip {
    private var autoShow: Boolean = true
    private var contextRef: WeakReference<Context>? = null
    private var currentTask: TasksItem? = null
    private var homeTipViewRef: WeakReference<HomeTaskTipView>? = null
    /**
     * Keyed by tag, so adding a listener under a tag already in use replaces the earlier listener.
     */
    private val listeners: HashMap<String, TaskTipListener> = hashMapOf()
    private var shown: Boolean = false
    private var tipViewRef: WeakReference<View>? = null
    var isEnabled: Boolean = true
        @JvmName("isEnabled")
        get
        @JvmName("isEnabled")
        set(value) {
            // Setting false hides the tip through updateVisibility; setting true shows it again
            // only if a task is stored.
            field = value
            updateVisibility(value)
        }

    private val context: Context?
        get() = contextRef?.get()

    private fun notifyListeners() = listeners.takeIf {
        it.isNotEmpty()
    }?.values?.forEach {
        it.onVisibilityChanged(shown)
    }

    fun addListener(listener: TaskTipListener, tag: String) {
        listeners[tag] = listener
    }

    /**
     * Reads the task from the bound view, not currentTask; with reset it clears the view's task
     * and returns null, so the view's next updateTask counts as a change.
     */
    @JvmOverloads
    fun fetchTask(reset: Boolean = false): TasksItem? =
        if (reset) {
            homeTipViewRef?.get()?.task = null
            null
        } else {
            homeTipViewRef?.get()?.task
        }

    fun isShown(): Boolean = shown

    @JvmOverloads
    fun updateVisibility(autoShow: Boolean = this.autoShow) {
        // Disabled but asked to show: only the flag drops to false and listeners are told, and the
        // view is left as it is.
        if (!isEnabled && autoShow) {
            shown = false
            notifyListeners()
        } else {
            // Showing needs a stored task; for example, updateVisibility(true) with currentTask
            // null leaves shown false and forces the view to hide.
            this.autoShow = autoShow && this.currentTask != null
            shown = this.autoShow
            notifyListeners()
            homeTipViewRef?.get()?.run {
                if (this@HomeTaskTip.autoShow && currentTask != null) {
                    displayTask(currentTask!!)
                } else {
                    scheduleAutoHide(true)
                }
            }
        }
    }

    fun displayTask(showTask: TasksItem) {
        currentTask = showTask

        homeTipViewRef?.get()?.run {
            updateTask(showTask)
        }
    }

    fun bind(context: Context, tipView: View, homeTaskTipView: HomeTaskTipView) {
        contextRef = WeakReference(context)
        tipViewRef = WeakReference(tipView)
        homeTipViewRef = WeakReference(homeTaskTipView)
        currentTask?.apply {
            homeTaskTipView.updateTask(this)
        }
    }

    fun removeListener(tag: String) {
        listeners.remove(tag)
    }

    /**
     * Changes the flag without telling listeners or touching the view.
     */
    fun setShown(shown: Boolean) {
        this.shown = shown
    }
}
