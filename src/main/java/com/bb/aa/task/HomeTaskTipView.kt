/*
 * Animates a task tip container sliding up into view and back down, and fills its text from a
 * TasksItem. A four-state machine (hidden, showing, shown, hiding) is advanced by updateTask
 * through updateState, by the animators' start and end callbacks, and by a delayed auto-hide that
 * fires five seconds after the tip lands. Work that must wait for an animation is parked in
 * pendingShowEnd or pendingHideEnd and runs once, when that animation ends.
 */
package com.bb.aa.task

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bb.aa.util.ConfigUtils as DensityUtils
import com.bb.aa.util.AnalyticsHelper
import com.app.lib.helper.WeakHandler as WeakCallbackHandler
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.TasksItem
import kotlin.math.abs
import kotlin.math.absoluteValue

class HomeTaskTipView(
    tipView: View
) {
    val container: LinearLayout = tipView.findViewById(R.id.ll_tip_content)
    private val profitText: TextView = tipView.findViewById(R.id.tv_tip)
    /**
     * How far below its resting place the hidden container sits; it also sets the scale for
     * animation durations.
     */
    private var offsetY = DensityUtils.dpToPx(34f).toFloat()
    /**
     * Set by updateTask to 1 for finishStatus 0 or 2, to 0 for -1, and to -1 otherwise; a forced
     * hide resets it to -1, and while it equals 2 the auto-hide is skipped.
     */
    private var currentStatus = -1
    private val scheduler = WeakCallbackHandler()
    /**
     * Each is cleared before it runs at the end of the hide or show translation, so it runs at
     * most once per animation.
     */
    private var pendingHideEnd: Runnable? = null
    private var pendingShowEnd: Runnable? = null
    private var state: Int = STATE_HIDDEN
    /**
     * Wall-clock time before which a shown tip is not hidden; set on each entry to the SHOWN
     * branch of updateState.
     */
    private var autoHideAt: Long = 0
    private val autoHideTask =
        Runnable { scheduleAutoHide() }
    private val stateRunnable =
        Runnable { updateState() }
    var task: TasksItem? = null
    var taskChanged: Boolean = false

    /**
     * Starts offset down, transparent and gone, matching STATE_HIDDEN.
     */
    init {
        container.run {
            translationY = offsetY
            alpha = 0f
            visibility = View.GONE
        }
    }

    fun updateTask(task: TasksItem) {
        // Analytics fire only when the task is not equal to the stored one.
        if (task != this.task) {
            when (task.finishStatus) {
                2 -> AnalyticsHelper.logEventWithLambda(10035) {
                    putString("type", task.id.toString())
                    putString("status", task.finishStatus.toString())
                }
                0 -> AnalyticsHelper.logEventWithLambda(10022) {
                    putString("type", task.id.toString())
                }
            }
        }

        val newStatus = when {
            task.finishStatus == 0 || task.finishStatus == 2 -> 1
            task.finishStatus == -1 -> 0
            else -> -1
        }
        val current = this.task
        // For example, the same id moving from finishStatus 0 to -1 turns the status from 1 to 0,
        // which counts as a change.
        taskChanged = newStatus != currentStatus || current == null || current.id != task.id
        currentStatus = newStatus
        this.task = task

        // If nothing changed, or the tip is not on screen or sliding in, the text is rebound and
        // the state machine advanced at once.
        if (!taskChanged || (state != STATE_SHOWN && state != STATE_SHOWING)) {
            bindTaskText()
            updateState()
        } else {
            // 正在显示任务信息，并且环境已经改变了，则隐藏，在隐藏结束后，更新任务
            scheduleAutoHide(true)
            // Runs after the hide ends, when state is HIDDEN, so the re-entry takes the first
            // branch and slides the new text in.
            pendingHideEnd = Runnable {
                this.task?.apply {
                    updateTask(this)
                }
            }
        }
    }

    /**
     * SHOWN arms the auto-hide, HIDDEN slides in and re-runs this on landing, HIDING re-runs this
     * after the hide ends, and SHOWING does nothing.
     */
    private fun updateState() {
        when (state) {
            STATE_SHOWN -> {
                // Clearing every pending post makes a repeat call restart the five-second window
                // instead of stacking timers.
                scheduler.removeCallbacksAndMessages(null)
                autoHideAt = System.currentTimeMillis() + AUTO_HIDE_DELAY.toLong()
                scheduler.postDelayed(
                    Runnable {
                        if (currentStatus != 2) {
                            scheduleAutoHide()
                        }
                    },
                    AUTO_HIDE_DELAY.toLong()
                )

            }
            STATE_HIDDEN -> {
                pendingShowEnd = stateRunnable
                animateShow()
            }
            STATE_HIDING -> {
                pendingHideEnd = stateRunnable
            }
            else -> {
            }
        }
    }

    private fun animateHide() {
        val targetOffsetY = offsetY
        val y: Float = container.translationY
        // Scaled by the distance left: from resting place 0 the hide takes the full 400 ms, from
        // halfway 200 ms.
        val duration =
            (abs(targetOffsetY - y) / offsetY * ANIMATION_DURATION).toLong()
        val translationAnimator: ObjectAnimator =
            ObjectAnimator
                .ofFloat(
                    this.container,
                    View.TRANSLATION_Y,
                    container.translationY,
                    targetOffsetY
                )
                .setDuration(duration)
        translationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            // Only the translation animator drives state and callbacks; the alpha animator runs
            // alongside with the same duration.
            override fun onAnimationEnd(animator: Animator) {
                state = STATE_HIDDEN
                container.visibility = View.GONE
                pendingHideEnd?.apply {
                    pendingHideEnd = null
                    run()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {
                state = STATE_HIDING
            }
        })
        translationAnimator.start()
        ObjectAnimator
            .ofFloat(container, View.ALPHA, container.alpha, 0f)
            .setDuration(duration)
            .start()
    }

    private fun animateShow() {
        container.visibility = View.VISIBLE
        // Already at rest, so no animation starts and neither state nor pendingShowEnd changes.
        if (container.translationY.absoluteValue == 0f) {
            return
        }
        val offsetY = 0f
        val y: Float = container.translationY
        val duration =
            (abs(offsetY - y) / this.offsetY * ANIMATION_DURATION).toLong()
        val translationAnimator: ObjectAnimator =
            ObjectAnimator
                .ofFloat(
                    this.container,
                    View.TRANSLATION_Y,
                    container.translationY,
                    offsetY
                )
                .setDuration(duration)
        translationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                state = STATE_SHOWN
                pendingShowEnd?.apply {
                    pendingShowEnd = null
                    run()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {
                state = STATE_SHOWING
            }
        })
        translationAnimator.start()

        ObjectAnimator
            .ofFloat(container, View.ALPHA, container.alpha, 1f)
            .setDuration(duration)
            .start()
    }

    @SuppressLint("SetTextI18n")
    private fun bindTaskText() {
        task?.also {
            bindTaskMarker(currentStatus, it)

            val withdrawConfig = it.withdrawConfig

            // An amount from withdrawConfig wins and gets the cash unit after the plus sign;
            // otherwise displayProfit is shown.
            if (withdrawConfig != null && !TextUtils.isEmpty(withdrawConfig.amount)) {
                val currencyUnit =
                    profitText.resources.getString(R.string.cash_unit)
                profitText.text = "+" + currencyUnit + withdrawConfig.amount
            } else {
                profitText.text = "+${it.displayProfit}"
            }

        }
    }

    /**
     * Acts only in SHOWN: before autoHideAt it reposts itself for the time left, afterwards it
     * slides out; force only lifts the status-2 guard and still waits for autoHideAt.
     */
    fun scheduleAutoHide(force: Boolean = false) {
        if(force) {
            currentStatus = -1
        }
        if (currentStatus == 2) {
            return
        }
        if (state == STATE_SHOWN) {
            if (System.currentTimeMillis() < autoHideAt) {
                val delay = autoHideAt - System.currentTimeMillis()
                // Replaces every pending post, including the timer from updateState, with one post
                // for the time left.
                scheduler.run {
                    removeCallbacksAndMessages(null)
                    postDelayed(autoHideTask, delay)
                }
            } else {

                animateHide()
            }
        }
    }

    private fun bindTaskMarker(
        taskStatus: Int,
        task: TasksItem
    ) {
    }

    companion object {
        private const val STATE_HIDDEN = 4
        private const val STATE_HIDING = 3
        private const val STATE_SHOWING = 1
        const val STATE_SHOWN = 2
        /**
         * How long in milliseconds the tip stays shown before it hides itself.
         */
        private const val AUTO_HIDE_DELAY = 5000
        private const val AUTO_HIDE_TIMEOUT = 5000

        private const val ANIMATION_DURATION = 400
    }
}
