/*
 * Measures how long the host activity stays paused and saves the total under a caller-supplied
 * key. startRun only records the key; the ON_PAUSE callback then starts the clock, loads the saved
 * total and schedules a task that logs every five seconds. ON_RESUME adds the elapsed interval,
 * saves the total, clears the key and asks TaskRewardManager to check pending timer tasks.
 */
package com.dorvezo.`in`.ui.tools.timer

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bb.aa.config.ConfigStore
import com.app.core.store.ValueUtils
import com.bb.aa.task.TaskRewardManager
import com.bb.aa.util.LogUtils
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import java.util.Timer
import java.util.TimerTask

class MainActivityTimerTask(activity: AppCompatActivity?) : LifecycleObserver {
    var activity: AppCompatActivity? = activity

    private var timerKey: String = ""
    private val timer: Timer by lazy { Timer() }
    private var timerTask: TimerTask? = null

    /**
     * Milliseconds since the current interval began, or 0 while stopped, because pauseRun sets
     * startTime to -1.
     */
    private fun centerTime(): Long = if (startTime > 0) System.currentTimeMillis() - startTime else 0L

    fun resetRunTime(timeOffset: Int = 0, maxValue: Long = Long.MAX_VALUE) {
        // For example, runTime 10000, offset 3000 and maxValue 5000 give 5000.
        runTimeHistory = (runTime() - timeOffset).coerceAtMost(maxValue)
    }

    private var runTimeHistory: Long = 0L
    private var startTime = -1L
    private var lifeStop = false

    init {
        activity?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestroy() {
        // A cancelled Timer accepts no new tasks, so this object cannot time anything after
        // destroy.
        timer.cancel()
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeStart() {
        if (TextUtils.isEmpty(timerKey)) {
            activity?.let {
                // The host must be a BaseActivity, or this cast throws.
                TaskRewardManager.checkPendingTimerTasks(it as BaseActivity)
            }
            return
        }
        lifeStop = false
        // Pausing first folds the current interval into watchTimeAll, so the saved total includes
        // it.
        pauseRun()
        ConfigStore.getInstance().put(timerKey, watchTimeAll())
        LogUtils.logVerbose("MainActivityTimerTask:-${watchTimeAll()}")
        // This clears timerKey, so later pauses do nothing until startRun is called again.
        stopRun()
        activity?.let { TaskRewardManager.checkPendingTimerTasks(it as BaseActivity) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifeStop() {
        if (TextUtils.isEmpty(timerKey)) {
            return
        }
        lifeStop = true
        startRun(timerKey)
    }

    fun pauseRun() {
        runTimeHistory += centerTime()
        watchTimeAll += centerTime()
        startTime = -1L
    }

    fun resumeRun() {
        runTimeHistory += centerTime()
        watchTimeAll += centerTime()
        startTime = System.currentTimeMillis()
    }

    fun setRunTimeHistory(time: Long = 0L, maxValue: Long = Long.MAX_VALUE) {
        runTimeHistory = time.coerceAtMost(maxValue)
        // Restarting the interval keeps time already elapsed from being added on top of the new
        // value.
        if (startTime > 0) {
            startTime = System.currentTimeMillis()
        }
    }

    fun runTime(): Long = runTimeHistory + centerTime()

    var watchTimeAll = 0L

    fun startRun(timerKey: String) {
        this.timerKey = timerKey
        // Before the first pause, only the key is stored, and onLifeStop starts the timing.
        if (!lifeStop) {
            return
        }
        resumeRun()
        // A new task is needed because a cancelled TimerTask cannot be scheduled again.
        resetTimerTask()
        resetCacheTime()
        timer.purge()
        timer.scheduleAtFixedRate(timerTask, 0, 5 * 1000)
    }

    fun watchTimeAll(): Long {
        return watchTimeAll + centerTime()
    }

    private fun resetCacheTime() {
        val lastDoTime = ConfigStore.getInstance()
            .get("TIME_GAME_TIME_TASK_DO$timerKey", 0L) as Long
        // Clears the stored total when the last recorded run time is no longer valid
        if (!ValueUtils.isValid(lastDoTime)) {
            ConfigStore.getInstance().put(timerKey, 0L)
        }
        ConfigStore.getInstance()
            .put("TIME_GAME_TIME_TASK_DO$timerKey", System.currentTimeMillis())
        // The total continues from the saved value, or from 0 if it was just cleared.
        watchTimeAll = ConfigStore.getInstance().get(timerKey, 0L) as Long
    }

    private fun resetTimerTask() {
        timerTask?.cancel()
        timerTask = RunTask()
    }

    fun stopRun() {
        pauseRun()
        this.timerKey = ""
        timerTask?.cancel()
        // Purging removes the cancelled task from the timer's queue.
        timer.purge()
    }

    inner class RunTask : TimerTask() {
        override fun run() {
            LogUtils.logVerbose("MainActivityTimerTask:-Running-:${watchTimeAll()}")
        }
    }
}
