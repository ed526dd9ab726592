/*
 * Runs a process-wide watch-video reward timer. It fetches a reward rate (step, profit, total and
 * a ticket) from the server, lets an attached VideoTimerTask accumulate watch time, turns that
 * time into profit, and claims the profit with the ticket when watching stops. Listeners get every
 * profit change through TimerTickRunnable, which the task invokes and which the manager also runs
 * after server responses. A task must be attached before startWatchTimer can set running. The
 * requesting flag is shared by fetch and claim, so either one in flight blocks a new fetch.
 */
package com.bb.aa.watchtimer

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bb.aa.config.ConfigStore
import com.bb.aa.util.ConfigUtils as DensityUtils
import com.app.lib.helper.AuditModeChecker
import com.app.lib.helper.SoundPlayer
import com.app.lib.helper.UserPrefs
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.zyyoona7.popup.EasyPopup as PopupBuilder
import com.bb.aa.task.HomeTaskTip
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.ClickUtils
import com.bb.aa.util.CountTimerManager
import com.bb.aa.util.LogUtils as Logger
import com.app.lib.helper.WeakHandler as WeakCallbackHandler
import com.blankj.utilcode.util.SpanUtils
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.msg.ShowTaskListPopMsg
import com.dorvezo.`in`.model.response.CommonConfigItem
import com.dorvezo.`in`.model.TimerCoinsResultData
import com.dorvezo.`in`.model.TimerCoinsResultResponse
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.tools.timer.VideoTimerTask
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.floor
import kotlin.math.max

/**
 * 观看视频计时器管理器
 */
object WatchTimerManager {
    const val MAX_RETRY_COUNT = 5

    /**
     * Registration happens on first access of the object. Because onMessageEvent is sticky, a
     * login message posted earlier is still delivered then.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /** 是否正在计时 */
    var running = false
    /**
     * External switch. While true, startWatchTimer returns before starting the task.
     */
    var timerDisabled = false
    /**
     * When set, the next startWatchTimer fetches the rate again instead of starting.
     */
    private var needsRetry = false
    private var timerTask: VideoTimerTask? = null
    /**
     * Counts automatic fetch retries against MAX_RETRY_COUNT. Setting it to MAX_RETRY_COUNT stops
     * further scheduled retries.
     */
    private var retryCount = 0
    /**
     * Number of rate responses that carried data since the last login.
     */
    var successCount = 0
    /**
     * Main-looper handler, so retries and other delayed posts run on the UI thread.
     */
    private val handler = WeakCallbackHandler(Looper.getMainLooper())

    // 计时刷新回调，交给 VideoTimerTask 执行
    private val finishCallback: Runnable = TimerTickRunnable

    /**
     * The popup is built from the task's activity and kept in this static object.
     */
    @SuppressLint("StaticFieldLeak")
    private var popup: PopupBuilder? = null
    /**
     * Cached server limit from getMaxProfit. A value of 0 or less means it is not loaded yet.
     */
    private var maxProfit = 0
    private val listeners = ArrayList<WatchTimerListener>()

    private var lastResult: TimerCoinsResultData? = null

    /**
     * Seconds of watching per reward unit. Together with profit, it sets the rate used by
     * getCurrentProfit and updateRunTime.
     */
    private var step: Int = 0

    private var profit: Int = 0

    // 总收益达到最大收益时不再开始计时
    private var total = 0

    /**
     * Removing first keeps each listener in the list only once and moves it to the end. The new
     * listener is immediately given the current profit and result.
     */
    fun addListener(listener: WatchTimerListener) {
        listeners.remove(listener)
        listeners.add(listener)
        listener.clickListener = clickListener
        listener.onUpdate(getCurrentProfit(), lastResult)
        if (needsRetry) {
            markNeedsRetry()
        }
    }

    /**
     * Accepts either a WatchTimerListener or the object stored in a listener's listener field. In
     * the second case, it drops every entry that equals that object and rebuilds the list.
     */
    fun removeListener(listener: Any) {
        if (listener is WatchTimerListener) {
            listeners.remove(listener)
        } else {
            val keep = mutableListOf<WatchTimerListener>()
            for (l in listeners) {
                if (l.listener != listener) {
                    keep.add(l)
                }
            }
            listeners.clear()
            listeners.addAll(keep)
        }
    }

    /**
     * 请求开始计时
     * @param ignoreRetryCount 请求失败时是否重置重试次数
     * @param reason 调用来源（1：登录成功 2：失败重试 5：开始计时时需重新请求）
     */
    fun requestStart(ignoreRetryCount: Boolean = false, reason: Int) {
        // 未登录不做任何计时操作
        if (UserPrefs.getLoginType() == 0) return

        // In audit mode no request is made. The retry flag makes the next startWatchTimer try
        // again.
        if (AuditModeChecker.isAuditMode(App.getInstance())) {
            markNeedsRetry()
            return
        }
        // Also true while reportWatchTime is claiming, so no fetch overlaps a claim.
        if (requesting) {
            return
        }
        requesting = true
        needsRetry = false

        ApiRequests.fetchAutoIncentiveTime(App.getInstance(), object : ApiClient.ParamsCallback<TimerCoinsResultResponse> {
            override fun onFailure(code: Int, message: String?, response: TimerCoinsResultResponse?) {
                // A caller passing true restarts the retry budget, allowing up to MAX_RETRY_COUNT
                // more 2-second retries. Retries themselves use the default false, so the count
                // keeps rising.
                if (ignoreRetryCount) {
                    retryCount = 0
                }
                markNeedsRetry()
                scheduleRetry()
                requesting = false
                Logger.logDebug("incentiveTime error")
            }

            override fun onSuccess(response: TimerCoinsResultResponse?) {
                // If the data is null, lastResult, step and profit keep their earlier values.
                response?.data?.let {
                    lastResult = it
                    step = it.step
                    profit = it.profit
                    total = it.total
                    successCount++
                    timerTask?.setRunTimeHistory(0L, Long.MAX_VALUE)
                    // Pushes the new rate to listeners right away instead of waiting for the next
                    // tick.
                    finishCallback.run()
                }
                // A usable rate hides the listeners' retry state and uses up the retry budget, so
                // no pending retry fetches again.
                if (lastResult != null && lastResult?.step != 0) {
                    resetState()
                } else {
                    // 没有结果或 step 为 0 时停止自动重试，下次开始计时时重新请求
                    retryCount = MAX_RETRY_COUNT
                    markNeedsRetry()
                }
                requesting = false
                Logger.logDebug("incentiveTime success")
            }

            override fun buildParams(params: HttpParams): HttpParams {
                return params
            }
        })
    }

    /**
     * Makes the task call TimerTickRunnable on each tick. Passing null detaches the task but
     * leaves running unchanged.
     */
    fun attachTimerTask(task: VideoTimerTask?) {
        this.timerTask = task
        this.timerTask?.runnable = finishCallback
        this.timerTask?.setRunTimeHistory(0, Long.MAX_VALUE)
    }

    /**
     * A listener without config, or the stored flag showing the tip was already seen, returns from
     * the whole loop. Listeners after it are then not touched.
     */
    fun updateGuide(show: Boolean) {
        for (l in listeners) {
            if (l.binding.config == null) return
            if (show) {
                val shown = ConfigStore.getInstance().getValue("HAS_SHOW_VIDEO_TIME_TIP", false) as Boolean
                if (shown) return
                l.binding.show()
            } else {
                l.binding.scheduleHide()
            }
        }
    }

    /**
     * 开启计时
     */
    fun startWatchTimer() {
        // The counter starts even when one of the checks below returns early.
        CountTimerManager.start("APP_WATCH_VIDEO_TIMER")

        if (needsRetry) {
            // 需要重新请求数据
            requestStart(reason = 5)
            return
        }
        // All three checks rely on a successful fetch. Without step and profit, no profit could be
        // computed.
        if (lastResult == null || step == 0 || profit == 0) return
        // Stops once the server total reaches the limit. For example, with a limit of 500 and a
        // total of 500, nothing starts.
        if (getMaxProfit() <= total) {
            return
        }
        if (running) {
            return
        }
        if (timerDisabled) {
            return
        }

        // Without a task, running stays false, so stopWatchTimer will return early later.
        if (timerTask != null) {
            running = true
        }
        AnalyticsHelper.logEventSafe(10039)
        WatchTimeCounter.start()
        // The task starts, and listeners hear onStart, only when WatchTimeCounter reports ready.
        if (WatchTimeCounter.isReady()) {
            timerTask?.startRun()
            for (l in listeners) {
                l.onStart()
            }
        }
    }

    /**
     * 停止计时
     */
    fun stopWatchTimer() {
        // Pauses the counter before the running check, mirroring the unconditional start.
        CountTimerManager.pause("APP_WATCH_VIDEO_TIMER")
        if (!running) return
        if (timerTask != null) {
            running = false
        }
        timerTask?.stopRun()
        for (l in listeners) {
            // Listeners learn whether any profit was earned during this run.
            l.onStop(getCurrentProfit() > 0)
        }
        if (getCurrentProfit() > 0) {
            SoundPlayer.getInstance().playCoinSound()
        }
        // The claim captures the current profit before onTimerFinished clears the run time.
        reportWatchTime()
        WatchTimeCounter.stop()
        onTimerFinished()
    }

    private var requesting = false
    private var lastRequestTime: Long = 0

    private fun reportWatchTime() {
        // Nothing is claimed without a ticket from a prior fetch.
        if (lastResult == null || TextUtils.isEmpty(lastResult?.ticket)) {
            return
        }
        val currentProfit = getCurrentProfit()
        // Profit below 1 (for example 0.8) is not claimed.
        if (currentProfit < 1) {
            return
        }
        // Set without a check, so a claim always proceeds and blocks requestStart until a callback
        // clears it.
        requesting = true
        timerTask?.let {
            if (timerTask!!.activity != null) {
                handler.postDelayed(IdleRunnable, max(0L, lastRequestTime - System.currentTimeMillis()))
            }
        }
        ApiRequests.claimAutoIncentive(App.getInstance(), object : ApiClient.HeaderCallback<TimerCoinsResultResponse> {
            override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
                params["ticket"] = lastResult?.ticket ?: ""
                // Elapsed watch time is sent in whole seconds.
                params["time"] = currentWatchTime() / 1000
                params["profit"] = currentProfit
                return params
            }

            override fun onFailure(code: Int, message: String?, response: TimerCoinsResultResponse?) {
                if (message != null) {
                    ToastUtils2.showToast(message)
                }
                handler.postDelayed(ErrorRetryRunnable, max(0L, lastRequestTime + 10 - System.currentTimeMillis()))
                requesting = false
                // Except for code 406, the task's run time is rebuilt from the unclaimed profit,
                // so the earned amount shows again.
                if (code != 406) {
                    updateRunTime(currentProfit.toFloat())
                }
            }

            override fun onSuccess(response: TimerCoinsResultResponse?) {
                if (response != null) {
                    response.data?.let { data ->
                        lastResult = data
                        step = data.step
                        profit = data.profit
                        total = data.total
                        successCount++
                        AnalyticsHelper.logEventWithLambda(10040) {
                            putString("gold", data.profitGet.toString())
                        }
                        handler.postDelayed(SuccessRetryRunnable, max(0L, lastRequestTime + 10 - System.currentTimeMillis()))
                        // A running timer keeps ticking with the new rate. A stopped one is reset
                        // to zero progress.
                        if (running) finishCallback.run() else onTimerFinished()
                    }
                }
                requesting = false
            }
        })
    }

    /**
     * Clears the task's run time, tells listeners to reset, then pushes the resulting profit to
     * them.
     */
    private fun onTimerFinished() {
        getCurrentProfit()
        timerTask?.setRunTimeHistory(0L)
        for (l in listeners) {
            l.onReset()
        }
        finishCallback.run()
    }

    /**
     * 上报失败时，按已得收益恢复观看时长
     */
    private fun updateRunTime(currentProfit: Float) {
        // Inverts getCurrentProfit. For example, 2.4 profit at 2 per 10-second step gives 2.4 / 2
        // × 10 × 1000 = 12000 ms.
        val time = (currentProfit / this.profit * step * 1000).toLong()
        timerTask?.setRunTimeHistory(time, Long.MAX_VALUE)
    }

    object TaskListClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Ignores rapid repeat taps, then asks the task list popup to open through EventBus.
            if (ClickUtils.isFastClick()) {
                return
            }
            AnalyticsHelper.logEventSafe(10041)
            postTaskListPop()
        }
    }

    val clickListener: View.OnClickListener = TaskListClickListener

    private fun postTaskListPop() {
        EventBus.getDefault().post(ShowTaskListPopMsg())
    }

    private fun scheduleRetry() {
        if (retryCount < MAX_RETRY_COUNT) {
            handler.postDelayed(RetryPopRunnable, 2000L)
            retryCount++
        }
    }

    private fun resetState() {
        needsRetry = false
        for (l in listeners) {
            l.onHide()
        }
        retryCount = MAX_RETRY_COUNT
    }

    /**
     * Delivered on the main thread. Logging in resets the success count, fetches the rate and
     * refreshes home tasks.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String?) {
        if ("LOGIN_SUCCESS" == msg) { // 登录成功后的处理
            successCount = 0
            requestStart(reason = 1)
            HomeTaskTip.fetchTask(true)
        }
    }

    object RetryPopRunnable : Runnable {
        override fun run() {
            requestStart(reason = 2)
        }
    }

    object TimerTickRunnable : Runnable {
        override fun run() {
            val profit = getCurrentProfit()
            for (listener in listeners) {
                listener.onUpdate(profit, lastResult)
            }
            // The guide is shown at most once per process, because watchTimeReached is never
            // cleared.
            if (!watchTimeReached && (timerTask?.watchTimeAll() ?: 0L) > 6000) {
                watchTimeReached = true
                showGuidePopup()
            }
        }
    }

    object IdleRunnable : Runnable {
        override fun run() {
        }
    }

    object SuccessRetryRunnable : Runnable {
        override fun run() {
        }
    }

    object ErrorRetryRunnable : Runnable {
        override fun run() {
        }
    }

    private var watchTimeReached = false

    private fun showGuidePopup() {
        if (timerTask?.activity == null) return
        // The popup anchors to the first listener's view and is not stacked on one that is already
        // showing.
        if (listeners.isNotEmpty() && listeners[0].view != null) {
            if (popup != null && popup?.isShowing == true) {
                return
            }
            AnalyticsHelper.logEventSafe(10042)
            val builder = PopupBuilder.create(timerTask?.activity)
            builder.setContentView(R.layout.layout_pop_time_guide)
                .setFocusAndOutsideEnable(false)
                .setOnViewListener(GuidePopInitializer)
                .showAtAnchorView(listeners[0].view!!, 1, 3, DensityUtils.dp2px(5f), 0)
            popup = builder
        }
    }

    object GuidePopInitializer : PopupBuilder.OnViewListener {
        override fun initViews(view: View, popup: PopupBuilder) {
            val textView = view.findViewById<TextView>(R.id.tv_pop_text)
            // SpanUtils applies the colour to the last segment appended, so only the money text is
            // tinted.
            SpanUtils.with(textView)
                    .append(view.resources.getString(R.string.watch_videos_and_get_money))
                    .append(" ")
                    .append(view.resources.getString(R.string.money))
                    .setForegroundColor(Color.parseColor("#F5A623"))
                    .create()
            view.setOnClickListener { popup.dismiss() }
            // The popup closes itself after 3 seconds, or earlier on a tap.
            view.postDelayed({ if(popup.isShowing) popup.dismiss() }, 3000L)
        }
    }

    private fun getMaxProfit(): Int {
        // A missing or zero config value is read again on every call, so a later config can still
        // take effect.
        if (maxProfit <= 0) {
            val item: CommonConfigItem? = UserPrefs.findCommonConfigItem(App.getInstance(), "DICT_TIME_INCENTIVE_PROFIT_MAX")
            maxProfit = item?.value?.toInt() ?: 0
        }
        return maxProfit
    }

    fun getCurrentProfit(): Float {
        val watchTime = currentWatchTime()
        if (step == 0 || profit == 0) {
            return 0f
        }
        // The time is cut down to tenths of a second, scaled by profit per step, and floored to
        // one decimal. For example, 12345 ms with step 10 and profit 2 gives 123 / 10 × 2 = 24.6,
        // which floors to 24 and returns 2.4.
        return floor((watchTime / 100).toDouble() / step * profit).toFloat() / 10
    }

    private fun currentWatchTime(): Long {
        // The task's run time goes through WatchTimeCounter.toWatchTime, and may be null when no
        // task is attached.
        return WatchTimeCounter.toWatchTime(timerTask?.runTime())
    }

    private fun markNeedsRetry() {
        this.needsRetry = true
    }
}
