/*
 * Runs a banner that slides in horizontally, stays for a time, then slides back out. Clicking the
 * banner hides it and posts an EventBus event chosen by the config item's "type". show() and
 * reconcileState() decide what to do from the four STATE_* values. The slideIn and slideOut
 * animators set state when they start and end. At the end of each animation, the one-shot
 * showEndAction or hideEndAction runs once. That is how auto-hide is armed after a slide-in, and
 * how a pending show follows a slide-out.
 */
package com.bb.aa.task

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bb.aa.config.ConfigStore
import com.bb.aa.util.ConfigUtils as DensityUtils
import com.bb.aa.util.ConfigUtils as ScreenUtil
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.FontUtils
import com.app.lib.helper.WeakHandler as WeakCallbackHandler
import org.greenrobot.eventbus.EventBus
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.msg.FastPlayVideoMsg
import com.dorvezo.`in`.model.response.CommonConfigItem
import com.dorvezo.`in`.ui.App
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout

class VideoTipBanner(tipView: View) {
    companion object {
        /**
         * Time for a full slide across hiddenOffsetX; shorter slides get a proportional share of
         * it.
         */
        const val ANIM_DURATION_MS: Int = 800
        const val SHOW_INTERVAL_MS: Int = 10 * 1000 // 10 seconds

        const val STATE_SHOWING      = 1
        const val STATE_SHOWN        = 2
        const val STATE_HIDING       = 3
        const val STATE_HIDDEN       = 4
        /**
         * How long the banner stays in STATE_SHOWN before autoHideTask tries to hide it.
         */
        const val AUTO_HIDE_DELAY_MS = 5 * 1000 // 5 seconds
    }

    val contentLayout           = tipView.findViewById<LinearLayout>(R.id.ll_video_tip_content)
    private val tipFrame        = tipView.findViewById<View>(R.id.fl_tip_content)
    /**
     * Looks up the same id as contentLayout, so the click listener sits on the view that slides.
     */
    private val clickArea       = tipView.findViewById<LinearLayout>(R.id.ll_video_tip_content)
    private val titleView       = tipView.findViewById<TextView>(R.id.tv_video_tip)
    private val highlightView   = tipView.findViewById<TextView>(R.id.tv_video_tip_money)
    private val rewardBackground = tipView.findViewById<QMUIRoundFrameLayout>(R.id.cl_reward_content)

    /**
     * Slide distance: the hidden position is translationX = -hiddenOffsetX and the shown position
     * is 0.
     */
    private var hiddenOffsetX: Float =  ScreenUtil.getScreenWidth().toFloat() -  DensityUtils.dp2px(24f)

    /**
     * -1: reset on click
     * 2: hiding is skipped
     */
    private var clickedState: Int = -1

    // 此tip banner状态， show状态是指可能可见的状态
    private var state = STATE_HIDDEN

    private val timer = WeakCallbackHandler()
    /**
     * Wall-clock deadline in ms, set each time reconcileState arms auto-hide; scheduleHide
     * compares it with System.currentTimeMillis().
     */
    private var autoHideAt: Long = 0
    val config: CommonConfigItem? =
        UserPrefs.findCommonConfigItem(App.getInstance(), "DICT_GUIDE_VIDEO_BANNER")

    /**
     * One-shot continuations run by the matching animator's onAnimationEnd, then cleared.
     */
    private var showEndAction: Runnable? = null
    private var hideEndAction: Runnable? = null

    /**
     * 自动隐藏任务
     */
    private val autoHideTask: Runnable = Runnable {
        scheduleHide()
    }

    /**
     * 展示banner任务
     */
    private val showTask: Runnable = Runnable {
        reconcileState()
    }


    init {
        // Starts at the hidden position, which matches the initial STATE_HIDDEN.
        contentLayout.translationX = -hiddenOffsetX
        clickArea.setOnClickListener {
            // Runs before the event is posted, but it only slides out if the banner is SHOWN and
            // its autoHideAt deadline has passed; otherwise it re-posts the timer for the time
            // left.
            scheduleHide(fromClick = true)

            // A null config or any other type posts nothing.
            when (config?.getValue("type")) {
                // 播放视频
                "1" -> {
                    EventBus.getDefault().post(FastPlayVideoMsg().apply {
                        setDoCountType("3")
                    })
                }

                "2" -> {
                    EventBus.getDefault().post("HOME_SHOW_TASK_LIST")
                }
                "3" -> {
                    EventBus.getDefault().post("HOME_SHOW_USERCENTER")
                }
            }
        }
        highlightView.typeface = FontUtils.getImpactTypeface()
    }


    /**
     * 调和此tip状态
     */
    private fun reconcileState() {
        when (state) {
            STATE_SHOWN -> {
                // 此banner已经显示了
                timer.removeCallbacksAndMessages(null)
                // Restarts the 5 s window each time, e.g. shown at t=1000 gives autoHideAt=6000
                // and a hide attempt after 5000 ms.
                autoHideAt = System.currentTimeMillis() + AUTO_HIDE_DELAY_MS
                timer.postDelayed(autoHideTask, AUTO_HIDE_DELAY_MS.toLong())
            }
            STATE_HIDDEN -> {
                // 此banner没有显示要显示的
                showEndAction = showTask
                // showTask runs after the slide-in ends, re-enters this method in STATE_SHOWN and
                // so arms auto-hide.
                slideIn()
            }
            // While hiding, the request is queued so the banner slides back in right after it is
            // hidden.
            STATE_HIDING -> {
                // 此banner正在隐藏动画，下一个就显示
                hideEndAction = showTask
            }
            STATE_SHOWING -> {
                // 显示动画中
            }
        }
    }

    /**
     * 滑动隐藏
     */
    private fun slideOut() {
        val x = -hiddenOffsetX
        // Duration scales with distance, e.g. from translationX 0 to -hiddenOffsetX gives 800 ms,
        // and from halfway gives 400 ms.
        val dur = (Math.abs(x - contentLayout.translationX) / hiddenOffsetX * ANIM_DURATION_MS).toLong()
        ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_X, contentLayout.translationX, x).apply {
            duration = dur
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    state = STATE_HIDDEN
                    tipFrame.visibility = View.GONE
                    (rewardBackground.background as QMUIRoundButtonDrawable).setBgData(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                tipFrame.context,
                                R.color.bg_b3000000
                            )
                        )
                    )
                    // The field is cleared before running the action, so an action that registers
                    // a new one keeps it.
                    val action = hideEndAction
                    hideEndAction = null
                    action?.run()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                    state = STATE_HIDING
                }
            })
        }.start()
    }

    /**
     * 滑动显示
     */
    private fun slideIn() {
        // Made visible before any animation because slideOut sets it to GONE.
        tipFrame.visibility = View.VISIBLE
        (rewardBackground.background as QMUIRoundButtonDrawable).setBgData(
            ColorStateList.valueOf(
                Color.BLACK
            )
        )

        val x = 0f
        // 已经是显示状态 就不用动画了
        if (Math.abs(contentLayout.translationX) == x)
            return

        val dur = (Math.abs(x - contentLayout.translationX) / hiddenOffsetX * ANIM_DURATION_MS).toLong()
        ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_X, contentLayout.translationX, x).apply {
            duration = dur
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    state = STATE_SHOWN
                    // Cleared before running, since showTask may call back into reconcileState.
                    val action = showEndAction
                    showEndAction = null
                    action?.run()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                    state = STATE_SHOWING
                }
            })
        }.start()
    }

    /**
     * 设置此banner显示的文字
     */
    private fun updateTexts() {
        // Records in ConfigStore that the tip was shown, each time the texts are set.
        ConfigStore.getInstance().put("HAS_SHOW_VIDEO_TIME_TIP", true)

        // Empty text is used when config is null or the key has no value.
        titleView.text = config?.getValue("title") ?: ""
        highlightView.text = config?.getValue("highlight") ?: ""
    }

    /**
     * 安排隐藏此banner
     *
     * @param fromClick 是否被点击
     */
    fun scheduleHide(fromClick: Boolean = false) {
        if (fromClick)
            clickedState = -1

        if (clickedState == 2)
            return

        // Has no effect in STATE_SHOWING, STATE_HIDING or STATE_HIDDEN.
        if (state == STATE_SHOWN) {
            if (System.currentTimeMillis() < autoHideAt) {
                // Remaining time, e.g. autoHideAt=6000 at now=4000 re-posts autoHideTask after
                // 2000 ms.
                val n = autoHideAt - System.currentTimeMillis()

                timer.removeCallbacksAndMessages(null)
                timer.postDelayed(autoHideTask, n)
            } else {
                slideOut()
            }
        }
    }

    /**
     * 需要显示此banner
     */
    fun show() {
        when (state) {
            // While visible, a new request hides the banner first (only once the deadline has
            // passed) and then calls show() again from STATE_HIDDEN to refresh the texts.
            STATE_SHOWING, STATE_SHOWN -> {
                scheduleHide(true)
                hideEndAction = Runnable { show() }
            }
            else -> {
                // Reached in HIDDEN or HIDING; in HIDING the texts change on the view that is
                // sliding out, and the show waits in hideEndAction.
                updateTexts()
                reconcileState()
            }
        }
    }
}
