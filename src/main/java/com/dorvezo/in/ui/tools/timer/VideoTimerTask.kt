package com.dorvezo.`in`.ui.tools.timer

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Counts video watch time for WatchTimerManager: between startRun and stopRun it calls runnable on
 * the main thread once a second. runTime() is the time counted since the last setRunTimeHistory,
 * watchTimeAll() the total counted since creation. Stops for good when the activity is destroyed.
 */
class VideoTimerTask(activity: AppCompatActivity?) : LifecycleObserver {
    var activity: AppCompatActivity? = activity

    var runnable: Runnable? = null

    private val handler = Handler(Looper.getMainLooper())
    private val tick: Runnable = object : Runnable {
        override fun run() {
            if (startTime < 0) return
            runnable?.run()
            // The runnable may have stopped the count.
            if (startTime >= 0) handler.postDelayed(this, TICK_MS)
        }
    }

    private var runTimeHistory = 0L
    private var watchTimeHistory = 0L

    /**
     * -1 while stopped.
     */
    private var startTime = -1L

    init {
        activity?.lifecycle?.addObserver(this)
    }

    private fun centerTime(): Long = if (startTime >= 0) System.currentTimeMillis() - startTime else 0L

    fun runTime(): Long = runTimeHistory + centerTime()

    fun watchTimeAll(): Long = watchTimeHistory + centerTime()

    /**
     * Sets the counted time (capped at maxValue); a running count continues from there.
     */
    fun setRunTimeHistory(time: Long, maxValue: Long = Long.MAX_VALUE) {
        if (startTime >= 0) {
            watchTimeHistory += centerTime()
            startTime = System.currentTimeMillis()
        }
        runTimeHistory = time.coerceAtMost(maxValue)
    }

    fun startRun() {
        if (startTime >= 0 || activity == null) return
        startTime = System.currentTimeMillis()
        handler.postDelayed(tick, TICK_MS)
    }

    fun stopRun() {
        val center = centerTime()
        runTimeHistory += center
        watchTimeHistory += center
        startTime = -1L
        handler.removeCallbacks(tick)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestroy() {
        stopRun()
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

    companion object {
        private const val TICK_MS = 1000L
    }
}
