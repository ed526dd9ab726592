package com.bb.aa.watchtimer

import android.os.SystemClock

/**
 * 观看计时：记录一次计时的开始与结束，并把计时任务的运行时长换算为观看时长（毫秒）。
 */
object WatchTimeCounter {
    private var startedAt = -1L

    /** Total of the finished runs, in ms. */
    var totalWatched = 0L
        private set

    fun start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt >= 0) {
            totalWatched += SystemClock.elapsedRealtime() - startedAt
            startedAt = -1L
        }
    }

    /** True while a run is going. */
    fun isReady(): Boolean = startedAt >= 0

    /** The watch time for a timer run time (null counts as 0), never negative. */
    fun toWatchTime(runTime: Long?): Long = (runTime ?: 0L).coerceAtLeast(0L)
}
