package com.bb.aa.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import com.ads.callback.AdCallback
import com.ads.dsp.AdStateListener
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.MultiPriceListener
import com.app.lib.helper.AppConstants
import com.app.lib.helper.UserPrefs
import com.bb.aa.config.ConfigStore
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.util.Navigator
import com.bb.aa.util.PriceFormatter
import com.bb.aa.util.SharedPrefsUtil
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.GetTaskProfitResultResponse
import com.dorvezo.`in`.model.ad.MPAdItem
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.activity.MainActivity
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.activity.login.NewLoginActivity
import com.dorvezo.`in`.ui.activity.me.WithDrawActivity
import com.dorvezo.`in`.ui.tools.pop.MissionCompletePop
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * 任务中心：保存最近一次加载的任务列表，处理任务点击（按任务类型）、上报任务进度、领取奖励、积分墙。
 * Task types handled here: 2/15 login-withdraw, 11 open notifications, 51/62 install an app,
 * 5 watch a video, 6 answer a question, 7 share; tasks with a conditionTime are timed while the
 * user is away (MainActivityTimerTask) and counted on return.
 */
object TaskRewardManager {

    private const val TIMER_KEY_PREFIX = "TASK_TIMER_"
    private const val INTEGRAL_WALL = "AD_POSITION_COMMON_INTEGRAL_WALL"
    private const val TASK_VIDEO = "AD_POSITION_TASK_CORE_VIDEO"

    private var taskList: ArrayList<TasksItem>? = null

    /** The task last tapped; its id and group go with the double-coin request. */
    @JvmStatic
    var currentTask: TasksItem? = null
        private set

    /** Set when a login-withdraw task sent the user to log in; the withdraw page follows the login. */
    private var pendingLoginRedirect: Boolean = false

    @JvmStatic
    fun setPendingLoginRedirect(pending: Boolean) {
        pendingLoginRedirect = pending
    }

    /** The notification task opened the system settings; checked on return. */
    private var pendingNotification = false

    /** Observers that get every task of a new list (TaskListFragment). */
    @JvmStatic
    val taskLiveData: ArrayList<MutableLiveData<TasksItem>> = arrayListOf()

    @JvmStatic
    fun getTaskList(): List<TasksItem>? = taskList

    @JvmStatic
    fun updateTaskList(activity: BaseActivity, tasks: List<TasksItem>?) {
        taskList = if (tasks == null) null else ArrayList(tasks)
        val current = currentTask
        if (current != null) {
            tasks?.firstOrNull { it.id == current.id }?.let { currentTask = it }
        }
        tasks ?: return
        for (liveData in taskLiveData) {
            for (task in tasks) {
                liveData.value = task
            }
        }
    }

    @JvmStatic
    fun getTask(type: Int): TasksItem? = taskList?.firstOrNull { it.type == type }

    /** The first unfinished task of the list. */
    @JvmStatic
    fun findNextTask(): TasksItem? = taskList?.firstOrNull { it.finishStatus != 1 }

    @JvmStatic
    fun shouldRemindNotification(activity: Activity): Boolean =
        !NotificationManagerCompat.from(activity).areNotificationsEnabled()

    // ---------------- click ----------------

    /** source: "2" list / banner. */
    @JvmStatic
    fun handleTaskClick(activity: BaseActivity?, task: TasksItem?, source: String) {
        if (activity == null || task == null) return
        currentTask = task
        when (task.type) {
            2, 15 -> {
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    pendingLoginRedirect = true
                    Navigator.launchActivity(activity, NewLoginActivity::class.java)
                } else {
                    Navigator.launchActivity(activity, WithDrawActivity::class.java)
                }
                return
            }
            11 -> {
                if (shouldRemindNotification(activity)) {
                    pendingNotification = true
                    openNotificationSettings(activity)
                } else {
                    requestTaskReward(task.type, activity, null)
                }
                return
            }
            51, 62 -> {
                val pkg = if (TextUtils.isEmpty(task.pkg)) null else task.pkg
                if (pkg != null && com.blankj.utilcode.util.AppUtils.isAppInstalled(pkg)) {
                    Navigator.launchPackage(activity, pkg)
                    requestTaskReward(task.type, activity, null)
                    return
                }
                if (TextUtils.isEmpty(task.href) && pkg != null) {
                    Navigator.openMarket(activity, pkg)
                    return
                }
            }
        }
        if (task.group == 9) {
            showTaskVideo(activity, task)
            return
        }
        if (task.conditionTime > 0) {
            // Counted while the user is away from the main screen; see checkPendingTimerTasks.
            (activity as? MainActivity)?.timerTask?.startRun(TIMER_KEY_PREFIX + task.id)
        }
        val url = if (!TextUtils.isEmpty(task.href)) task.href else task.ruleUrl
        if (!TextUtils.isEmpty(url)) {
            openTaskUrl(activity, task, url)
        } else if (task.finishStatus != 1) {
            // The share, watch and answer tasks are counted after the action (showRewardVideo); the
            // tap shows the video tab where they are done.
            EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST")
        }
    }

    private fun openTaskUrl(activity: BaseActivity, task: TasksItem, url: String) {
        if (Navigator.openTabUrl(activity, url)) return
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", task.name)
        bundle.putInt("from", 2)
        bundle.putString("taskid", task.id.toString())
        Navigator.launchActivityWithExtras(activity, WebviewActivity::class.java, bundle)
    }

    private fun openNotificationSettings(activity: Activity) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity.packageName, null)
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            pendingNotification = false
        }
    }

    /** After the notification settings: notifications on counts the notification task. */
    @JvmStatic
    fun checkNotificationReward(activity: Activity?) {
        if (activity !is BaseActivity || !pendingNotification) return
        pendingNotification = false
        if (!shouldRemindNotification(activity)) {
            requestTaskReward(11, activity, null)
        }
    }

    // ---------------- progress & reward ----------------

    /**
     * Counts progress of the unfinished task of this type (5 watched video, 6 answered question,
     * 7 share, 11 notifications on, 51/62 installed app) and shows the mission-complete pop.
     */
    @JvmStatic
    fun requestTaskReward(type: Int, activity: BaseActivity?, video: Any?) {
        if (activity == null || UserPrefs.getLoginType() == 0) return
        val task = taskList?.firstOrNull { it.type == type && it.finishStatus != 1 } ?: return
        countTask(activity, task)
    }

    @JvmStatic
    fun startTask(type: Int, activity: BaseActivity?, video: Any?) = requestTaskReward(type, activity, video)

    /** After a share, a watched video or an answer: counts its task and shows the mission-complete pop. */
    @JvmStatic
    fun showRewardVideo(type: Int, activity: BaseActivity?, video: Any?) = requestTaskReward(type, activity, video)

    private fun countTask(activity: BaseActivity, task: TasksItem) {
        ApiRequests.fetchTaskCountV2(activity, task, object : ApiClient.HeaderCallback<Any?> {
            override fun onSuccess(data: Any?) {
                when (task.type) {
                    51 -> SharedPrefsUtil.put(activity, "HAS_GET_DOWNLOAD_WALK_TASK", true)
                    62 -> ConfigStore.getInstance().put("HAS_GET_REWARD_INSTALLATION_TASK" + task.pkg, true)
                }
                if (!activity.isFinishing && !activity.isDestroyed) {
                    MissionCompletePop.show(task.type, activity)
                }
                EventBus.getDefault().post("REFRESHDATA_WHEN_FINISH_TASK")
                EventBus.getDefault().post("REFRESH_TASK_LIST")
            }
        })
    }

    /** Claims the coins of a finished task. */
    private fun claimTaskProfit(activity: BaseActivity, task: TasksItem) {
        ApiRequests.fetchTaskProfitV2(activity, task, object : ApiClient.HeaderCallback<Any?> {
            override fun onSuccess(data: Any?) {
                val result = (data as? GetTaskProfitResultResponse)?.data
                if (result != null && result.profit > 0 && !activity.isDestroyed) {
                    ToastUtils2.showStyledToast(activity, activity.getString(R.string.got_extra_coins, result.profit.toString()), 1)
                }
                EventBus.getDefault().post("REFRESHDATA_WHEN_FINISH_TASK")
                EventBus.getDefault().post("REFRESH_TASK_LIST")
                EventBus.getDefault().post("REFRESH_USER_BALANCE")
            }

            override fun onError(code: Int, msg: String?, data: Any?) {
                if (!TextUtils.isEmpty(msg)) ToastUtils2.showTextToast(activity, msg)
            }
        })
    }

    /** Reward-video tasks: the reward is claimed after the video has been watched. */
    private fun showTaskVideo(activity: BaseActivity, task: TasksItem) {
        activity.showProDialogCancel()
        MultiPriceAdManager.getInstance().setListener(object : AdStateListener {
            override fun onStateChanged(state: Int) {
                // Stays set through a tap (3); the manager drops it after 1 (rewarded) or 2 (closed).
                activity.disProDialog()
                if (state == 1) claimTaskProfit(activity, task)
            }
        })
        showAdAt(activity, TASK_VIDEO)
    }

    private fun showAdAt(activity: BaseActivity, position: String) {
        MultiPriceAdManager.getInstance().showAd(activity, position, object : MultiPriceListener {
            override fun onAdResult(ok: Boolean) {
                activity.disProDialog()
                ToastUtils2.showRes(activity, R.string.net_error)
            }

            override fun getContext(): Context = activity

            override fun onAdsLoaded(adMap: ConcurrentHashMap<String, MPAdItem>?) {
                activity.disProDialog()
                val item = MultiPriceAdManager.getInstance().getAdItem(activity, position)
                MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, position, null, item, object : AdCallback {
                    override fun onSuccess() {}
                    override fun onError() {}
                })
            }
        })
    }

    /** 积分墙 (from: "2" reward dialog, "3" web page). */
    @JvmStatic
    fun showIntegralWall(activity: BaseActivity?, from: String) {
        if (activity == null) return
        showAdAt(activity, INTEGRAL_WALL)
    }

    /** Counts timed tasks whose time ran out while the user was away. */
    @JvmStatic
    fun checkPendingTimerTasks(activity: BaseActivity?) {
        if (activity == null) return
        val tasks = taskList ?: return
        for (task in tasks) {
            if (task.conditionTime <= 0 || task.finishStatus == 1) continue
            val key = TIMER_KEY_PREFIX + task.id
            val spent = ConfigStore.getInstance().get(key, 0L) as Long
            if (spent >= task.conditionTime * 1000L) {
                ConfigStore.getInstance().remove(key)
                countTask(activity, task)
            }
        }
    }

    /** After login from a login-withdraw task: open the withdraw page once. */
    @JvmStatic
    fun checkPendingWithdraw(context: Context?) {
        if (context == null || !pendingLoginRedirect) return
        if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) return
        pendingLoginRedirect = false
        Navigator.startActivity(context, WithDrawActivity::class.java)
    }

    /** A pay-method guide closed without a choice: continue a pending login-withdraw redirect. */
    @JvmStatic
    fun handleGuideOnResume(context: Context?) {
        checkPendingWithdraw(context)
    }

    /** Tells the user a withdrawal of [amount] was made (tag: source code, e.g. "111" check-in). */
    @JvmStatic
    fun showWithdrawFinishTip(context: Context?, tag: String?, amount: String?, refresh: Boolean) {
        if (context == null || TextUtils.isEmpty(amount)) return
        ToastUtils2.showStyledToast(context, context.getString(R.string.screens_withdraw_submitted) + " " + PriceFormatter.rupeeSymbol + amount, 1)
        if (refresh) EventBus.getDefault().post("REFRESH_USER_BALANCE")
    }
}
