/*
 * Turns a TaskGroupList response into TaskMultiItem rows. loadTasks keeps the non-empty groups and
 * sorts them by descending index. It then filters each group's tasks through TaskItemHandler,
 * collapses tasks sharing a heap id, and hands all kept tasks to TaskRewardManager. Mode 0 builds
 * rows group by group, with header rows for fold modes and the banner group set aside. Any other
 * mode builds one flat list from homeTasks after dropping tasks not shown on home and sorting them
 * with TaskDisplayComparator. findAdVideoItems and isEmpty2 read the groups of the last loadTasks
 * call.
 */
package com.bb.aa.task

import android.util.SparseArray
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.keyIterator
import com.ads.dsp.MultiPriceAdManager
import com.app.lib.helper.UserPrefs
import com.bb.aa.util.NetInfoUtils
import com.dorvezo.`in`.model.TaskMultiItem
import com.dorvezo.`in`.model.TaskMultiUI
import com.dorvezo.`in`.model.msg.TaskLoginWithdrawMsg
import com.dorvezo.`in`.model.response.GroupType
import com.dorvezo.`in`.model.response.TaskGroupList
import com.dorvezo.`in`.model.response.TasksGroup
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.activity.base.BaseActivity

/**
 * Holds the result of the last load. Each loadTasks call rebuilds groups, allTasks and homeTasks
 * (and, in mode 0, bannerGroup), while expandedItems carries over between loads.
 */
object TaskListManager {

    /**
     * Non-empty groups of the last load, in GroupIndexComparator order.
     */
    private val groups = arrayListOf<TasksGroup>()
    private val allTasks = arrayListOf<TasksItem>()
    /**
     * Holds the same tasks as allTasks after loading; only non-zero modes filter and sort it.
     */
    private val homeTasks = arrayListOf<TasksItem>()

    var bannerGroup: TasksGroup? = null

    var expandedItems: List<TaskMultiItem>? = null
    var loginWithdrawFound = false
    /**
     * Appended as the t query parameter to image URLs of chip, chain-withdraw and banner tasks.
     * Its value is taken when the object is first initialized.
     */
    var lastRefreshTime = System.currentTimeMillis()

    /**
     * Clears loginWithdrawFound so only the current load can set it. bannerGroup is cleared later,
     * in the mode 0 branch of buildTaskItems.
     */
    private fun reset() {
        groups.clear()
        allTasks.clear()
        homeTasks.clear()
        loginWithdrawFound = false
    }

    fun loadTasks(activity: BaseActivity, data: TaskGroupList, mode: Int = 0): ArrayList<TaskMultiItem> {
        reset()
        // Call order matters only for groups with equal index, because the stable sortWith below
        // keeps their insertion order.
        addGroup(data.stick, GroupType.STICK)
        addGroup(data.withdraw, GroupType.WITHDRAW)
        addGroup(data.game, GroupType.GAME)
        addGroup(data.quiz, GroupType.QUIZ)
        addGroup(data.daily, GroupType.DAILY)
        addGroup(data.h5, GroupType.H5)
        addGroup(data.chain_novice_withdraw, GroupType.CHAIN_NOVICE_WITHDRAW)
        addGroup(data.ad_video, GroupType.AD_VIDEO)
        addGroup(data.chip, GroupType.CHIP)
        addGroup(data.novice, GroupType.NOVICE)
        addGroup(data.back_flow, GroupType.BACK_FLOW)
        addGroup(data.banner, GroupType.BANNER)

        if (groups.size > 1) {
            groups.sortWith(GroupIndexComparator())
        }

        for (group in groups) {
            if (group.tasks == null) continue
            when (group.type) {
                GroupType.CHAIN_NOVICE_WITHDRAW, GroupType.CHIP -> {
                    for (task in group.tasks) {
                        // Adds t=lastRefreshTime to the URLs. summary is treated as a URL only for
                        // banner tasks.
                        task.icon = NetInfoUtils.appendQueryParam(task.icon, "t", lastRefreshTime.toString())
                        task.background = NetInfoUtils.appendQueryParam(task.background, "t", lastRefreshTime.toString())
                    }
                }
                GroupType.BANNER -> {
                    for (task in group.tasks) {
                        task.icon = NetInfoUtils.appendQueryParam(task.icon, "t", lastRefreshTime.toString())
                        task.background = NetInfoUtils.appendQueryParam(task.background, "t", lastRefreshTime.toString())
                        task.summary = NetInfoUtils.appendQueryParam(task.summary, "t", lastRefreshTime.toString())
                    }
                }
                else -> {}
            }
            // Drops the tasks the handler flags. The handler also sets groupIndex and runs its
            // type-specific actions on every task it visits.
            group.tasks.removeAll(TaskItemHandler(group, activity))
            // Runs after filtering, so dropped tasks never join a heap.
            splitHeapTasks(group, group.tasks)
            // Only the first type 15 or type 2 task of each group is checked. If it is unfinished,
            // TaskLoginWithdrawMsg is posted, at most once per group.
            val loginTask = group.tasks.firstOrNull { it.type == 15 || it.type == 2 }
            if (loginTask != null) {
                loginWithdrawFound = true
                if (loginTask.finishStatus != 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(TaskLoginWithdrawMsg())
                }
            }
            // Both lists get the tasks left after heap collapsing. The other members of a heap
            // remain only in group.heapTasks.
            allTasks.addAll(group.tasks)
            homeTasks.addAll(group.tasks)
        }

        TaskRewardManager.updateTaskList(activity, allTasks)
        sortHomeTasks(activity, mode)
        return buildTaskItems(mode)
    }

    private fun addGroup(group: TasksGroup?, type: GroupType) {
        if (group == null) return
        // A group with null or empty tasks is never added, so group.type is set only on kept
        // groups.
        if (group.tasks == null || group.tasks.isEmpty()) return
        groups.add(group)
        group.type = type
    }

    // Tasks that share a heap id are shown as a single task; the full list is kept in heapTasks.
    private fun splitHeapTasks(group: TasksGroup, tasks: ArrayList<TasksItem>) {
        val heapMap = SparseArray<TasksItem>()
        val normalList = ArrayList<TasksItem>()
        val prevMap = SparseArray<TasksItem>()
        var hasHeap = false
        for (task in tasks) {
            // heap 0 means the task is in no heap and passes through unchanged.
            if (task.heap != 0) {
                val existing = heapMap.get(task.heap)
                if (existing == null) {
                    heapMap.put(task.heap, task)
                } else {
                    // A later task of the same heap replaces the shown one unless the current one
                    // reports isTimerCountDown(0). hasHeap becomes true only on the second task of
                    // a heap.
                    if (!existing.isTimerCountDown(0)) {
                        heapMap.put(task.heap, task)
                    }
                    hasHeap = true
                }
                val prev = prevMap.get(task.heap)
                if (prev != null) {
                    // Links the tasks of one heap in list order. Example: A, B, C in heap 3 give
                    // A→B, B→C, C→C, since the newest task points at itself until a later one
                    // arrives.
                    prev.nextHeapTask = task
                    task.nextHeapTask = task
                }
                prevMap.put(task.heap, task)
            } else {
                normalList.add(task)
            }
        }
        // With no repeated heap id the list is left as is and heapTasks stays unset.
        if (!hasHeap) return
        group.heapTasks = arrayListOf()
        group.heapTasks?.addAll(tasks)
        tasks.clear()
        tasks.addAll(normalList)
        // Shown heap tasks are appended in SparseArray key order, so the sort below restores index
        // order.
        for (key in heapMap.keyIterator()) {
            tasks.add(heapMap.get(key))
        }
        if (tasks.size > 1) {
            tasks.sortWith(TaskIndexComparator())
        }
    }

    fun sortHomeTasks(activity: AppCompatActivity, mode: Int) {
        // Mode 0 leaves homeTasks neither filtered nor sorted.
        if (mode == 0) return
        homeTasks.removeAll(HomeDisplayFilter)
        if (homeTasks.size > 1) {
            homeTasks.sortWith(TaskDisplayComparator())
        }
    }

    fun buildTaskItems(mode: Int): ArrayList<TaskMultiItem> {
        val items = arrayListOf<TaskMultiItem>()
        if (mode == 0) {
            bannerGroup = null
            // Counts groups that added no rows, including the banner group, so groupIndex stays
            // consecutive. Example: groups 0..2 where group 1 adds nothing give group 2 the index
            // 1.
            var skipped = 0
            for (idx in groups.indices) {
                val group = groups[idx]
                if (group.tasks == null) continue
                val before = items.size
                addGroupItems(items, group, group.tasks, idx - skipped, mode)
                if (items.size == before) skipped++
            }
            // The bottom ad row, type 5, is added only when this config value is "1" and that ad
            // position is ready.
            val showAd00010 = UserPrefs.getCommonConfigField(App.getInstance(), "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value") == "1"
            if (showAd00010 && MultiPriceAdManager.getInstance().isReady("AD_POSITION_TASK_PAGE_BOTTOM_NATIVE")) {
                items.add(TaskMultiItem(5, null, null))
            }
        } else {
            // Passing no group makes every row take its type from resolveItemType.
            addGroupItems(items, null, homeTasks, 0, mode)
        }
        return items
    }

    private fun addGroupItems(
        items: ArrayList<TaskMultiItem>,
        group: TasksGroup?,
        tasks: ArrayList<TasksItem>,
        groupIndex: Int,
        mode: Int
    ) {
        // Defaults are row type 1, subCount 4, no header and no packet flag; the foldMode and type
        // of the group override them below.
        var type = 1
        var topItem: TaskMultiItem? = null
        var packet = false
        var subCount = 4

        if (group != null) {
            when (group.foldMode) {
                // foldMode 1 emits only a type 3 header and no task rows, whatever the group type.
                1 -> {
                    items.add(TaskMultiItem(3, null, group))
                    return
                }
                2 -> {
                    type = 8
                    val gi = TaskMultiItem(3, null, group)
                    topItem = gi
                    items.add(gi)
                    // Restores the header's open state from a matching previous item. A null
                    // expandedItems sets it to false; an empty one leaves it as constructed.
                    if (expandedItems == null || expandedItems!!.isNotEmpty()) {
                        gi.isExpanded = expandedItems?.find { it == gi }?.isExpanded ?: false
                    }
                    packet = true
                }
            }
            when (group.type) {
                GroupType.BANNER -> {
                    // Banner tasks go to bannerGroup instead of the list. With foldMode 1 this
                    // line is never reached, so bannerGroup stays null.
                    bannerGroup = group
                    return
                }
                GroupType.CHIP -> {
                    type = 7
                    subCount = 2
                }
                GroupType.AD_VIDEO -> {
                    type = 4
                    subCount = 1
                }
                GroupType.CHAIN_NOVICE_WITHDRAW -> type = 2
                else -> {
                    // foldMode 3 adds a type 0 header before the tasks, but only for group types
                    // not handled above.
                    if (group.foldMode == 3) {
                        items.add(TaskMultiItem(0, null, group))
                        packet = true
                    }
                }
            }
        }

        // Empty tasks still leave any header row already added.
        if (tasks.isEmpty()) return
        if (tasks.size == 1) {
            val t = if (group == null) resolveItemType(tasks[0]) else type
            // The first TaskMultiUI argument is true only when no header precedes the task.
            val ui = TaskMultiUI(!packet, true, false)
            val item = TaskMultiItem(t, tasks[0], group, ui, subCount)
            // Under a foldMode 2 header, a lone task becomes a sub item and also goes into the
            // flat list while the header is expanded.
            if (topItem == null) items.add(item) else {
                topItem.addSubItem(item)
                if (topItem.isExpanded) items.add(item)
            }
            return
        }

        for (i in tasks.indices) {
            val task = tasks[i]
            // Only the first and last rows get a TaskMultiUI; middle rows get null. With two
            // tasks, index 1 takes the last-row branch.
            val ui = when (i) {
                0 -> TaskMultiUI(!packet)
                tasks.size - 1 -> TaskMultiUI(false, true, false)
                else -> null
            }
            val t = if (group == null) resolveItemType(task) else type
            val item = TaskMultiItem(t, task, group, ui, subCount)
            if (topItem == null) {
                items.add(item)
            } else {
                topItem.addSubItem(item)
                if (topItem.isExpanded) items.add(item)
            }
        }
    }

    /**
     * Used only when there is no group, that is, for the home list in non-zero modes.
     */
    private fun resolveItemType(task: TasksItem): Int {
        return when (task.group) {
            9 -> 4
            8, 12 -> 2
            else -> 1
        }
    }

    /**
     * Returns null when the last load kept no ad video group. Otherwise it returns type 4 rows
     * without UI settings.
     */
    fun findAdVideoItems(): List<TaskMultiItem>? {
        val group = groups.firstOrNull { it.type == GroupType.AD_VIDEO }
        return group?.tasks?.map { task ->
            TaskMultiItem(4, task, group, null)
        }
    }

    /**
     * Row type is 4 for an ad video group and Int.MAX_VALUE for any other group. A null group or
     * null tasks gives null.
     */
    fun groupToItems(group: TasksGroup?): List<TaskMultiItem>? {
        var type = Int.MAX_VALUE
        when (group?.type) {
            GroupType.AD_VIDEO -> type = 4
            else -> {}
        }
        return group?.tasks?.map { task ->
            TaskMultiItem(type, task, group, null)
        }
    }

    /**
     * After loadTasks, allTasks is filled only from groups, so this is true exactly when the load
     * kept no group.
     */
    val isEmpty2: Boolean get() = groups.isEmpty() && allTasks.isEmpty()
}
