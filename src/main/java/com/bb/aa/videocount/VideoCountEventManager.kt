/*
 * Collects click, exposure and watch-time events in memory and periodically uploads them through
 * ApiRequests.reportBehavior, grouped by event type and video id. Each record call adds to
 * memoryList and uploadList. A timer calls flushEvents every minute, and addEvent can also flush
 * once enough events have built up. The locked flag is set while a request is in flight, and new
 * events are parked in lockedWaitList during that time. The upload callbacks then move those
 * parked events back and clear the flag, so only one batch is ever in flight at a time.
 */
package com.bb.aa.videocount

import android.annotation.SuppressLint
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.util.LogUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dorvezo.`in`.model.box.VideoCountEvent
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.utils.count.CountEventWorker
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Manages batching and uploading of video count events (click, exposure, watch time).
 */
object VideoCountEventManager {

    /**
     * Number of pending events in memoryList at which addEvent may flush without waiting for the
     * timer.
     */
    internal const val BATCH_SIZE = 100
    private const val ONE_MINUTE_MS = 60 * 1000L
    /**
     * Minimum time since lastFlushTime required before that size-triggered flush runs.
     */
    private const val FLUSH_INTERVAL_MS = 30 * 1000L
    private const val PERIODIC_WORK_MINUTES = 60L
    private const val RETRY_DELAY_MS = 30 * 1000

    /**
     * Values stored in eventNo by the record methods; flushEvents groups events by these values,
     * and an unknown value matches no branch and is not sent.
     */
    private const val EVENT_EXPOSURE = "exposure"
    private const val EVENT_CLICK = "click"
    private const val EVENT_TIME = "time"
    private const val LOG_TAG = "VideoCountEventManager"

    /**
     * True from the moment an upload takes the batch until its callback calls resetAfterUpload or
     * restoreLockedWaitList.
     */
    private var locked = false
    private var lastFlushTime = 0L

    /**
     * The wrappers make single calls atomic. Iterating memoryList in flushEvents and
     * uploadExposures is kept apart from addEvent because all of these methods synchronize on this
     * object.
     */
    private val memoryList = Collections.synchronizedList(ArrayList<VideoCountEvent>())
    private val uploadList = Collections.synchronizedList(ArrayList<VideoCountEvent>())
    private val lockedWaitList = Collections.synchronizedList(ArrayList<VideoCountEvent>())

    private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    private val timer = Timer()
    private val flushTask = object : TimerTask() {
        override fun run() {
            flushEvents()
        }
    }
    private val noopTask = object : TimerTask() {
        override fun run() {
            noop()
        }
    }

    init {
        // The first flush runs one minute after this object is first accessed, then once a minute
        // at a fixed rate on the timer's own thread.
        timer.scheduleAtFixedRate(flushTask, ONE_MINUTE_MS, ONE_MINUTE_MS)
        // A WorkManager job repeating every 60 minutes is also enqueued once under a unique name;
        // later initialisations keep the existing job.
        val parentWork = PeriodicWorkRequest
            .Builder(CountEventWorker::class.java, PERIODIC_WORK_MINUTES, TimeUnit.MINUTES)
            .build()
        // App.getInstance() must already be available when this object is first touched, because
        // initialization uses it here.
        WorkManager.getInstance(App.getInstance())
            .enqueueUniquePeriodicWork("VideoCountEventWork", ExistingPeriodicWorkPolicy.KEEP, parentWork)
    }

    private fun flushIfNeeded() {
        // Both conditions must hold. With 100 events pending and the last flush 31 s ago, it
        // flushes now; with 99 events, it waits for the timer.
        if (memoryList.size >= BATCH_SIZE && System.currentTimeMillis() - lastFlushTime > FLUSH_INTERVAL_MS) {
            flushEvents()
        }
    }

    @Synchronized
    private fun addEvent(event: VideoCountEvent) {
        // Parking the event keeps it out of the batch being uploaded; the callback later merges it
        // into memoryList and uploadList.
        if (locked) {
            lockedWaitList.add(event)
        } else {
            memoryList.add(event)
            uploadList.add(event)
            flushIfNeeded()
        }
    }

    @Synchronized
    private fun restoreLockedWaitList() {
        // Used on failure. Callers first add the failed batch to lockedWaitList, so those events
        // return to memoryList with the new ones and are sent again by the next flush.
        memoryList.addAll(lockedWaitList)
        uploadList.addAll(lockedWaitList)
        lockedWaitList.clear()
        locked = false
    }

    @Synchronized
    private fun resetAfterUpload() {
        // Used on success: the sent batch is dropped from uploadList, then parked events are
        // merged back and the lock is released.
        uploadList.clear()
        memoryList.addAll(lockedWaitList)
        uploadList.addAll(lockedWaitList)
        lockedWaitList.clear()
        locked = false
    }

    private fun noop() {
        // Intentionally empty.
    }

    @SuppressLint("UseSparseArrays")
    @Synchronized
    fun uploadExposures(callback: Runnable?) {
        // When another upload is running, the callback still runs at once and no exposures are
        // sent, so callers never wait.
        if (locked) {
            callback?.run()
            return
        }
        locked = true

        if (memoryList.isEmpty()) {
            locked = false
            callback?.run()
            return
        }

        // Groups exposures by vid. For example, three exposures for vid 7 and one for vid 9 become
        // two records with count 3 and count 1. The first event in each group serves as that
        // group's record.
        val exposureListMap = HashMap<Long, ArrayList<VideoCountEvent>>()
        val exposureList = ArrayList<VideoCountEvent>()

        LogUtils.logVerboseTagged("VideoCountEventManager", "memoryList.size" + memoryList.size)
        for (event in memoryList) {
            if (event.eventNo == EVENT_EXPOSURE) {
                // The map gets a new list only when a vid is first seen; later events for that vid
                // append to the same list.
                var eventList = exposureListMap[event.vid]
                if (eventList == null) {
                    eventList = ArrayList()
                }
                if (eventList.isEmpty()) {
                    exposureListMap[event.vid] = eventList
                }
                eventList.add(event)
            }
        }
        LogUtils.logVerboseTagged("VideoCountEventManager", "exposureListMap.size" + exposureListMap.size)
        for (eventList in exposureListMap.values) {
            val event = eventList[0]
            event.count = eventList.size
            exposureList.add(event)
        }
        LogUtils.logVerboseTagged("VideoCountEventManager", "exposureList.size" + exposureList.size)

        // Holds every raw exposure being sent, so that onFailure can put all of them back.
        val changeList = ArrayList<VideoCountEvent>()
        for (event in memoryList) {
            if (event.eventNo == EVENT_EXPOSURE) {
                changeList.add(event)
            }
        }
        // Only exposures leave memoryList; clicks and watch-time events stay there for
        // flushEvents.
        memoryList.removeAll(ExposureEventFilter)
        // The lock stays set until ExposureUploadCallback handles the response.
        ApiRequests.reportBehavior(App.getInstance(), ExposureUploadCallback(exposureList, callback, changeList))
    }

    fun recordClick(vid: Long, length: Long, page: Int) {
        val event = VideoCountEvent()
        event.eventNo = EVENT_CLICK
        event.vid = vid
        // Increments the count for this event; flushEvents later overwrites count on the click
        // record with the number of clicks grouped for the vid.
        event.count++
        event.page = page
        event.length = length
        addEvent(event)
    }

    fun recordExposure(vid: Long) {
        val event = VideoCountEvent()
        event.eventNo = EVENT_EXPOSURE
        event.vid = vid
        addEvent(event)
    }

    fun recordWatchTime(vid: Long, watchedSeconds: Long, length: Long, page: Int) {
        LogUtils.logVerboseTagged(LOG_TAG, "视频时长  " + watchedSeconds + "memoryList.size " + memoryList.size)
        val event = VideoCountEvent()
        event.eventNo = EVENT_TIME
        event.vid = vid
        // Adds the watched seconds to whatever starting value a new VideoCountEvent has.
        event.seconds = event.seconds + watchedSeconds
        event.length = length
        event.page = page
        addEvent(event)
        LogUtils.logVerboseTagged(LOG_TAG, "视频时长OVER  " + watchedSeconds + "memoryList.size " + memoryList.size)
    }

    @SuppressLint("UseSparseArrays")
    @Synchronized
    fun flushEvents() {
        // Returns before taking the lock if an upload is running or nothing is pending.
        if (locked) return
        if (memoryList.isEmpty()) return
        locked = true

        if (memoryList.isEmpty()) {
            locked = false
            return
        }

        // Two-level grouping: eventNo, then vid, then the raw events in arrival order.
        val dealEventNoMap = HashMap<String, HashMap<Long, ArrayList<VideoCountEvent>>>()
        val exposureList = ArrayList<VideoCountEvent>()
        val clickList = ArrayList<VideoCountEvent>()
        val timeList = ArrayList<VideoCountEvent>()

        LogUtils.logVerboseTagged(LOG_TAG, "memoryList.size" + memoryList.size)
        for (event in memoryList) {
            var dealMap = dealEventNoMap[event.eventNo]
            if (dealMap == null) {
                dealMap = HashMap()
            }
            if (dealMap.isEmpty()) {
                dealEventNoMap[event.eventNo] = dealMap
            }
            var eventList = dealMap[event.vid]
            if (eventList == null) {
                eventList = ArrayList()
            }
            if (eventList.isEmpty()) {
                dealMap[event.vid] = eventList
            }
            eventList.add(event)
        }

        LogUtils.logVerboseTagged(LOG_TAG, "dealEventNoMap.size" + dealEventNoMap.size)
        for (eventNo in dealEventNoMap.keys) {
            val dealMap = dealEventNoMap[eventNo] ?: continue
            when (eventNo) {
                EVENT_CLICK -> {
                    for (eventList in dealMap.values) {
                        // The click record's count becomes the number of clicks for that vid, and
                        // every grouped event's page is passed to resetPage on the record.
                        val event = eventList[0]
                        event.count = eventList.size
                        for (oneEvent in eventList) {
                            event.resetPage(oneEvent.page)
                        }
                        clickList.add(event)
                    }
                }
                EVENT_TIME -> {
                    for (eventList in dealMap.values) {
                        // Seconds are summed into the first event and cleared on the others. For
                        // example, 10, 20 and 5 become 35 on the first and 0 on the rest, so
                        // regrouping them after a failed upload still totals 35.
                        val event = eventList[0]
                        for (i in 1 until eventList.size) {
                            val oneEvent = eventList[i]
                            event.seconds = event.seconds + oneEvent.seconds
                            oneEvent.seconds = 0
                            event.resetPage(oneEvent.page)
                        }
                        timeList.add(event)
                    }
                }
                EVENT_EXPOSURE -> {
                    for (eventList in dealMap.values) {
                        // Same per-vid counting as in uploadExposures.
                        val event = eventList[0]
                        event.count = eventList.size
                        exposureList.add(event)
                    }
                }
            }
        }

        LogUtils.logVerboseTagged(LOG_TAG, "timeList.size" + timeList.size)
        LogUtils.logVerboseTagged(LOG_TAG, "exposureList.size" + exposureList.size)
        LogUtils.logVerboseTagged(LOG_TAG, "clickList.size" + clickList.size)

        // Each click record takes the total seconds from the time record with the same vid, and
        // that time record is removed. Whatever time records remain are appended to clickList. For
        // example, clicks for vids 1 and 2 and time for vids 1 and 3 give the list click1 (with
        // vid 1's seconds), click2, time3.
        if (!timeList.isEmpty()) {
            for (click in clickList) {
                var time: VideoCountEvent? = null
                for (timeEvent in timeList) {
                    if (timeEvent.vid == click.vid) {
                        time = timeEvent
                        break
                    }
                }
                if (time != null) {
                    timeList.remove(time)
                    click.seconds = time.seconds
                }
            }
            clickList.addAll(timeList)
        }

        LogUtils.logVerboseTagged(LOG_TAG, "clickList.size_OVER" + clickList.size)

        val allNeedList = ArrayList<VideoCountEvent>()
        // Copies the raw events, not the aggregates, so a failed upload can return every one of
        // them; clearing memoryList means the next flush starts from an empty batch.
        allNeedList.addAll(memoryList)
        memoryList.clear()
        ApiRequests.reportBehavior(App.getInstance(), ExposureClickUploadCallback(exposureList, clickList, allNeedList))
    }

    /**
     * Predicate passed to removeAll in uploadExposures; it matches exposure events.
     */
    private object ExposureEventFilter : (VideoCountEvent) -> Boolean {
        override fun invoke(event: VideoCountEvent): Boolean {
            return event.eventNo == EVENT_EXPOSURE
        }
    }

    /**
     * Callback for uploadExposures. The caller's Runnable runs after both success and failure.
     */
    private class ExposureUploadCallback(
        private val exposureList: ArrayList<VideoCountEvent>,
        private val callback: Runnable?,
        private val changeList: List<VideoCountEvent>
    ) : ApiClient.HeaderCallback<BaseResponse> {

        override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
            // Adds the exposure records to the given params map as a JSON tree under "exposure",
            // then returns that same map.
            params["exposure"] = gson.toJsonTree(exposureList)
            return params
        }

        override fun onSuccess(response: BaseResponse?) {
            resetAfterUpload()
            callback?.run()
        }

        override fun onFailure(code: Int, message: String?, response: BaseResponse?) {
            // Adds the failed exposures to the parked list, which restoreLockedWaitList moves back
            // into memoryList. The next grouping sets count again from the size of each group.
            lockedWaitList.addAll(changeList)
            restoreLockedWaitList()
            callback?.run()
        }
    }

    private class ExposureClickUploadCallback(
        private val exposureList: ArrayList<VideoCountEvent>,
        private val clickList: ArrayList<VideoCountEvent>,
        private val allNeedList: ArrayList<VideoCountEvent>
    ) : ApiClient.HeaderCallback<BaseResponse> {

        /**
         * Watch-time records that had no matching click travel inside "click" as well.
         */
        override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
            params["exposure"] = gson.toJsonTree(exposureList)
            params["click"] = gson.toJsonTree(clickList)
            return params
        }

        override fun onSuccess(response: BaseResponse?) {
            resetAfterUpload()
        }

        override fun onFailure(code: Int, message: String?, response: BaseResponse?) {
            // Every raw event from the failed batch returns to memoryList, in front of any events
            // parked meanwhile, and is resent by a later flush.
            lockedWaitList.addAll(allNeedList)
            restoreLockedWaitList()
        }
    }
}
