/*
 * Acts as a removeAll predicate over one group's tasks. It stamps the group's index on each task,
 * runs type-specific side effects, and returns true for tasks to drop. Types above 71 are always
 * dropped. Type 11 is dropped depending on TaskRewardManager.shouldRemindNotification, and type 51
 * on two stored flags. Types 1 and 10 save the task as JSON under a preference key when it has a
 * ruleUrl, and type 2 shows a popup while unfinished.
 */
package com.bb.aa.task

import android.text.TextUtils
import com.bb.aa.http.JsonUtils
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.SharedPrefsUtil
import com.dorvezo.`in`.model.response.TasksGroup
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.tools.pop.GuideMoneyGiftPopForLogin

/**
 * Prepares a task of [group]; returns true when the task should be removed from the list.
 */
class TaskItemHandler(
    private val group: TasksGroup,
    private val activity: BaseActivity
) : (TasksItem) -> Boolean {

    override fun invoke(task: TasksItem): Boolean {
        task.groupIndex = group.index
        // Types above 71 return here, before any side effect, so they never reach the when below.
        var isCheckinTask = task.type > 71
        if (isCheckinTask) return isCheckinTask
        when (task.type) {
            1 -> {
                if (!TextUtils.isEmpty(task.ruleUrl)) {
                    com.blankj.utilcode.util.SPUtils.getInstance().put("INVITE_H5_URL", JsonUtils.toJson(task))
                }
            }
            2 -> {
                if (task.finishStatus != 1) {
                    GuideMoneyGiftPopForLogin.show(activity, task)
                }
            }
            10 -> {
                if (!TextUtils.isEmpty(task.ruleUrl)) {
                    com.blankj.utilcode.util.SPUtils.getInstance().put("CHECKIN_H5_URL", JsonUtils.toJson(task))
                }
            }
            11 -> {
                // Dropped when the reminder check returns false.
                isCheckinTask = !TaskRewardManager.shouldRemindNotification(activity)
            }
            51 -> {
                val firstDownload = SharedPrefsUtil.get(App.getInstance(), "FIRST_START_NOT_DOWNLOAD_WALK", 0) == 1
                // Dropped once either stored flag is set: FIRST_START_NOT_DOWNLOAD_WALK equal to
                // 1, or HAS_GET_DOWNLOAD_WALK_TASK true.
                isCheckinTask = firstDownload ||
                        SharedPrefsUtil.get(App.getInstance(), "HAS_GET_DOWNLOAD_WALK_TASK", false) as Boolean
                // Only a kept task with finishStatus -1 is started here, and only when that
                // package is installed.
                if (task.finishStatus == -1 && !isCheckinTask && com.blankj.utilcode.util.AppUtils.isAppInstalled("com.daofu.walk")) {
                    TaskRewardManager.startTask(task.type, activity, null)
                }
            }
            52 -> {
                val configItem = UserPrefs.findCommonConfigItem(App.getInstance(), "DICT_SIGN_IN_TASK_URL_EXPERIMENT")
                val experimentUrl = configItem?.value
                // An empty or missing config value leaves the task's href unchanged.
                if (!TextUtils.isEmpty(experimentUrl)) {
                    task.href = experimentUrl
                }
            }
        }
        return isCheckinTask
    }
}
