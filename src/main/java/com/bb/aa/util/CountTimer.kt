/*
 * Measures running time under a key and keeps it in ConfigStore so that a timer can survive
 * restarts. The state is stopped, running or paused: startMillis marks the start of the current
 * running stretch, pauseMillis the moment of a pause, and accumulate folds the finished stretch
 * into elapsed. The constructor restores elapsed and state and restarts the clock from the saved
 * total; save writes both back.
 */
package com.bb.aa.util

import com.bb.aa.util.LogUtils as Logger
import com.bb.aa.config.ConfigStore

public class CountTimer(private val key: String) {

    private var startMillis: Long = 0
    private var pauseMillis: Long = 0
    private var elapsed: Long = 0
    private var state: Int = STATE_STOPPED

    init {
        // Values are stored under the key plus a suffix constant; for example, key "game" reads
        // "gameRUN_TIMER" and "gameRUN_IS_START".
        elapsed = ConfigStore.getInstance().get(key + CountTimerManager.KEY_RUN_TIMER, 0.toLong()) as Long
        val savedState = ConfigStore.getInstance().get(key + CountTimerManager.KEY_RUN_IS_START, 0) as Int
        state = savedState
        if (state != STATE_STOPPED) {
            // Time between the last save and this construction is not counted, because counting
            // resumes from the saved total at the current clock.
            start(elapsed)
            // start() switches the state to running, so the saved state decides
            if (savedState == STATE_PAUSED) {
                pause()
            }
        }
    }

    private fun accumulate() {
        if (startMillis != 0L) {
            // Paused case: a start at 1000 and a pause at 4000 add 3000, then pauseMillis is set
            // back to startMillis so a second call adds nothing. Running case: at now=5000 with a
            // start at 1000, 4000 is added and startMillis moves to 5000.
            if (pauseMillis >= startMillis) {
                elapsed += pauseMillis - startMillis
                pauseMillis = startMillis
            } else if (startMillis > 0) {
                elapsed += System.currentTimeMillis() - startMillis
                startMillis = System.currentTimeMillis()
            }
        }
    }

    fun save() {
        ConfigStore.getInstance().put(key + CountTimerManager.KEY_RUN_TIMER, getElapsed())
        ConfigStore.getInstance().put(key + CountTimerManager.KEY_RUN_IS_START, state)
    }

    fun pause() {
        if (state == STATE_STOPPED) {
            return
        }
        state = STATE_PAUSED
        // The pause time is recorded only when the timer is not already paused, so repeated pause
        // calls keep the first timestamp.
        if (pauseMillis < startMillis) {
            pauseMillis = System.currentTimeMillis()
        }
        Logger.logDebug("CountTimer " + key + " pause : " + getElapsed())
    }

    fun resume() {
        if (state == STATE_STOPPED) {
            return
        }
        state = STATE_RUNNING
        // accumulate has to run before startMillis is reset, or the stretch up to the pause is
        // lost.
        accumulate()
        startMillis = System.currentTimeMillis()
        pauseMillis = 0
        Logger.logDebug("CountTimer " + key + " reStart : " + getElapsed())
    }

    fun getElapsed(): Long {
        accumulate()
        return elapsed
    }

    fun start(serverTime: Long = 0) {
        startMillis = System.currentTimeMillis()
        // Overwrites any earlier total with serverTime, so start also works as a reset.
        elapsed = serverTime
        pauseMillis = 0
        state = STATE_RUNNING
        Logger.logDebug("CountTimer " + key + " Start : " + getElapsed())
    }

    fun stop() {
        if (state == STATE_STOPPED) {
            return
        }
        state = STATE_STOPPED
        accumulate()
        // Setting startMillis to 0 makes accumulate do nothing, which freezes elapsed while the
        // timer is stopped.
        startMillis = 0
        Logger.logDebug("CountTimer " + key + " stop : " + getElapsed())
    }

    companion object {
        const val STATE_STOPPED: Int = 0
        const val STATE_RUNNING: Int = 1
        const val STATE_PAUSED: Int = 2
    }
}
