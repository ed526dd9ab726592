/*
 * Keeps CountTimer instances by key and stores their keys as one comma-separated string, so timers
 * are rebuilt with their saved state the first time this object is used. Callers reach timers by
 * key; most operations do nothing for an unknown key, and reset creates the timer if it is
 * missing.
 */
package com.bb.aa.util

import android.text.TextUtils
import com.bb.aa.config.ConfigStore

public object CountTimerManager {
    private val timers = HashMap<String, CountTimer>()

    const val KEY_RUN_TIMER: String = "RUN_TIMER"

    const val KEY_RUN_IS_START: String = "RUN_IS_START"

    init {
        val runKeys = ConfigStore.getInstance().getString("APP_TIMER_RUN_CACHE_KEY")
        if (!TextUtils.isEmpty(runKeys)) {
            // Example: the stored "a,b," splits into "a", "b" and "", and the empty piece is
            // skipped.
            for (key in runKeys!!.split(",")) {
                if (!TextUtils.isEmpty(key)) {
                    getOrCreate(key)
                }
            }
        }
    }

    private fun getOrCreate(key: String): CountTimer {
        var t = timers[key]
        if (t == null) {
            t = CountTimer(key)
            timers.put(key, t)
        }
        return t
    }

    fun saveAll() {
        val sb = StringBuilder()
        for ((key, value) in timers) {
            value.save()
            sb.append(key).append(",")
        }
        // Rewrites the whole key list, so a timer that was removed is no longer restored on the
        // next startup.
        ConfigStore.getInstance().putString("APP_TIMER_RUN_CACHE_KEY", sb.toString())
    }

    fun remove(key: String) {
        if (timers[key] != null) {
            ConfigStore.getInstance().remove(key + KEY_RUN_TIMER)
            ConfigStore.getInstance().remove(key + KEY_RUN_IS_START)
        }
        timers.remove(key)
    }

    operator fun get(key: String): CountTimer? {
        return timers[key]
    }


    public fun pause(key: String) {
        timers[key]?.pause()
    }

    public fun start(key: String) {
        // Resumes rather than restarts, so a stopped timer stays stopped.
        timers[key]?.resume()
    }

    public fun getElapsed(key: String): Long {
        return timers[key]?.getElapsed() ?: 0L
    }

    public fun reset(key: String) {
        // Starts the timer from zero whatever its state, creating it if it does not exist yet.
        getOrCreate(key).start()
    }

    public fun stop(key: String) {
        timers[key]?.stop()
    }
}
