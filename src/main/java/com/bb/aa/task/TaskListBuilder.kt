/*
 * Turns server task groups into a flat list of TaskEntry rows, plus a matching list of vlayout
 * LayoutHelpers kept per showType. loadTasks must run first: it resets that showType's cache and
 * copies the groups into shared state. It then filters and stamps each group's tasks in place,
 * collapses tasks that share a heap and records reward flags. buildDisplayList then walks the
 * stored groups, taking helpers from a per-showType pool and appending rows so each helper's item
 * count matches the rows added after it. All state lives in this singleton, so a load for one
 * showType replaces the groups and task totals seen by the next.
 */
package com.bb.aa.task

import android.content.res.Resources
import android.text.TextUtils
import android.util.SparseArray
import androidx.core.util.keyIterator
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.bb.aa.config.ConfigStore
import com.bb.aa.util.ConfigUtils as DensityUtils
import com.bb.aa.common.PackageUtils
import com.bb.aa.util.ConfigUtils as ScreenUtil
import com.bb.aa.http.JsonUtils
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.SharedPrefsUtil
import com.dorvezo.`in`.model.msg.TaskLoginWithdrawMsg
import com.dorvezo.`in`.model.response.TasksGroup
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.tools.pop.GuideMoneyGiftPopForLogin

/**
 * 任务列表构建器
 * 负责布局生成 + 数据填充
 */
object TaskListBuilder {

    const val guideBackgroundTag: String = "GUIDE_BACKGROUND_TAG"

    /**
     * Groups from the latest loadTasks call; buildDisplayList reads them, so a rebuild reflects
     * that call's filtered tasks.
     */
    private val groupList: ArrayList<TasksGroup> = ArrayList()
    /**
     * Set when buildDisplayList meets a banner group; banner groups add no rows, so their data is
     * reached through this field. resetCache clears it.
     */
    var bannerGroup: TasksGroup? = null
    /**
     * System display density, read once and used only by dpToPx.
     */
    private val density: Float = Resources.getSystem().displayMetrics.density

    /**
     * True once any loaded group keeps a task of type 15 or 2; resetCache sets it back to false on
     * each load.
     */
    var hasRewardTask: Boolean = false

    /**
     * Set by markRefresh and cleared at the end of loadTasks, so recordFirstStart runs for type 62
     * tasks only on the first load after a refresh.
     */
    var needRefresh: Boolean = false

    /**
     * Keyed by showType: the pooled helpers per uiType, their usage counters and the ordered
     * helper list handed to the layout.
     */
    private val showTypeDataMap: HashMap<Int, LayoutHelperCache> = HashMap()
    /**
     * Surviving tasks of every group in the last load, handed to TaskRewardManager when showType
     * is 0.
     */
    private val allTasks: ArrayList<TasksItem> = ArrayList()
    var entries: List<TaskEntry>? = null

    /**
     * Appended as a t query parameter to chip and banner URLs; it changes only in markRefresh, so
     * the URLs stay the same between refreshes.
     */
    var lastRefreshTime: Long = System.currentTimeMillis()

    /**
     * Stores a per-package state once: 1 if the package is installed when first seen, 2 if not. A
     * stored positive value is never overwritten, and a stored 1 later makes a type 62 task count
     * as already rewarded.
     */
    private fun recordFirstStart(tasksItem: TasksItem) {
        val pkg = tasksItem.pkg
        val key: String = "FIRST_START_NOT_REWARD_INSTALLATION_WALK$pkg"
        val startState: Int = ConfigStore.getInstance().get(key, 0) as Int
        if (startState <= 0) {
            val state: Int = if (PackageUtils.isAppInstalled(pkg)) 1 else 2
            ConfigStore.getInstance().putInt(key, state)
        }
    }

    /**
     * Processes the groups for one showType and returns its display rows. Task lists are changed
     * in place, so the caller's TasksGroup objects end up holding the filtered and merged tasks.
     */
    fun loadTasks(
        baseActivity: BaseActivity,
        list: ArrayList<TasksGroup>,
        showType: Int = 0
    ): ArrayList<TaskEntry> {
        // Must come first: it makes sure a cache exists for showType, without which fillGroupItems
        // adds nothing, and it empties the shared group and task state.
        resetCache(showType)

        groupList.addAll(list)

        val iterator: Iterator<TasksGroup> = groupList.iterator()
        while (true) {
            val hasNext: Boolean = iterator.hasNext()

            if (!hasNext) break

            val tasksGroup: TasksGroup = iterator.next()
            // A group with a null task list is skipped here and again in buildDisplayList.
            val tasks: ArrayList<TasksItem> = tasksGroup.tasks ?: continue

            val groupName: String = tasksGroup.group
            // Chip and banner URLs get the refresh time as a t parameter; banner tasks also get it
            // on summary.
            when (groupName) {
                "chip" -> {
                    for (item in tasks) {
                        item.setIcon(
                            NetInfoUtils.appendQueryParam(item.icon, "t", lastRefreshTime.toString()))
                        item.setBackground(
                            NetInfoUtils.appendQueryParam(item.background, "t", lastRefreshTime.toString()))
                    }
                }
                "banner" -> {
                    for (item in tasks) {
                        item.setIcon(
                            NetInfoUtils.appendQueryParam(item.icon, "t", lastRefreshTime.toString()))
                        item.setBackground(
                            NetInfoUtils.appendQueryParam(item.background, "t", lastRefreshTime.toString()))
                        item.summary = NetInfoUtils.appendQueryParam(
                            item.summary,
                            "t",
                            lastRefreshTime.toString())
                    }
                }
            }

            // 返回 true 的任务会从列表中移除
            tasks.removeAll { tasksItem ->
                tasksItem.groupName = tasksGroup.group
                tasksItem.groupIndex = tasksGroup.index
                tasksItem.group = tasksGroup.groupId

                // Every task, removed or not, gets its group name, index and id stamped above.
                // Types above 71 are dropped outright; for lower types the branches below may
                // change the verdict or trigger side effects.
                var removed: Boolean = tasksItem.type > 71

                val type: Int = tasksItem.type
                if (!removed) {
                    if (type == 1) {
                        // Types 1 and 10 only save the task as JSON under a config key when it has
                        // a rule URL; they stay in the list.
                        if (!TextUtils.isEmpty(tasksItem.ruleUrl)) {
                            ConfigStore.getInstance().putString("INVITE_H5_URL", JsonUtils.toJson(tasksItem))
                        }
                    } else if (type == 2) {
                        if (tasksItem.finishStatus != 1) {
                            // An unfinished type 2 task opens the login gift popup while the list
                            // is loading.
                            GuideMoneyGiftPopForLogin.show(baseActivity, tasksItem)
                        }
                    } else if (type == 10) {
                        if (!TextUtils.isEmpty(tasksItem.ruleUrl)) {
                            ConfigStore.getInstance().putString("CHECKIN_H5_URL", JsonUtils.toJson(tasksItem))
                        }
                    } else if (type == 11) {
                        // Kept only while TaskRewardManager reports that a notification reminder
                        // is still wanted.
                        removed = !TaskRewardManager.shouldRemindNotification(baseActivity)
                    } else if (type == 51) {
                        // Counts as downloaded if either stored flag says so, and such a task is
                        // hidden. An unfinished (-1) task whose app is installed but not yet
                        // counted triggers a reward request and still shows on this pass.
                        val hasDownloaded: Boolean = if (SharedPrefsUtil.get(App.getInstance(), "FIRST_START_NOT_DOWNLOAD_WALK", 0) == 1) {
                            true
                        } else {
                            SharedPrefsUtil.get(App.getInstance(), "HAS_GET_DOWNLOAD_WALK_TASK", false) as Boolean
                        }
                        if (tasksItem.finishStatus == -1 && !hasDownloaded && PackageUtils.isAppInstalled("com.example.walk")) {
                            TaskRewardManager.requestTaskReward(tasksItem.type, baseActivity, null)
                        }
                        removed = hasDownloaded
                    } else if (type == 62) {
                        if (needRefresh) {
                            // Runs before the key is read, so a package found installed on this
                            // refresh stores 1 and its task is removed in the same pass.
                            recordFirstStart(tasksItem)
                        }
                        val key: String =
                            "FIRST_START_NOT_REWARD_INSTALLATION_WALK" + tasksItem.pkg
                        val hasRewarded: Boolean = if (ConfigStore.getInstance().get(key, 0) == 1) {
                            true
                        } else {
                            ConfigStore.getInstance()
                                .get("HAS_GET_REWARD_INSTALLATION_TASK" + tasksItem.pkg, false) as Boolean
                        }
                        if (tasksItem.finishStatus == -1 && !hasRewarded && PackageUtils.isAppInstalled(tasksItem.pkg)) {
                            TaskRewardManager.requestTaskReward(tasksItem.type, baseActivity, null)
                        }
                        removed = hasRewarded
                    }
                }
                removed
            }

            // Runs after filtering, so removed tasks never take part in heap merging.
            mergeHeapTasks(tasksGroup, tasks)

            // Only the first matching task is checked; if it is unfinished, a TaskLoginWithdrawMsg
            // is posted on the default EventBus.
            val rewardTask: TasksItem? = tasks.find { item -> item.type == 15 || item.type == 2 }
            if (rewardTask != null) {
                hasRewardTask = true
                if (rewardTask.finishStatus != 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(TaskLoginWithdrawMsg())
                }
            }

            allTasks.addAll(tasks)
        }

        // Only showType 0 reports its tasks to TaskRewardManager.
        if (showType == 0) {
            TaskRewardManager.updateTaskList(baseActivity, allTasks)
        }

        // Cleared before building, so later loads skip recordFirstStart until markRefresh runs
        // again.
        needRefresh = false
        return buildDisplayList(showType)
    }

    /**
     * Rebuilds rows and helpers from groupList without filtering again. Clearing the helper list
     * and the usage counters lets obtainLayoutHelper hand out pooled helpers from index 0 again,
     * so repeated builds reuse the same helper objects in the same order.
     */
    fun buildDisplayList(showType: Int): ArrayList<TaskEntry> {
        val list: ArrayList<TaskEntry> = ArrayList()
        val size: Int = groupList.size
        var offset: Int = 0
        showTypeDataMap[showType]?.let { cache ->
            cache.layoutHelpers?.clear()
            cache.spanSizes.clear()
        }

        // offset counts groups that added no rows, so the index passed on skips them. Example:
        // groups banner then bar; banner adds no rows, offset becomes 1, and bar gets 1 - 1 = 0.
        for (index in 0 until size) {
            val tasksGroup: TasksGroup = groupList[index]
            val tasks: ArrayList<TasksItem> = tasksGroup.tasks ?: continue
            val sizeBefore: Int = list.size
            fillGroupItems(list, tasksGroup, tasks, index - offset, showType)
            if (list.size == sizeBefore) {
                offset++
            }
        }

        return list
    }

    /**
     * Appends one group's rows. Each helper added gets setItemCount equal to the number of entries
     * appended right after it, keeping layout positions aligned with the list. Task rows carry
     * extra = true only on the group's last item. Nothing is added for empty tasks, a missing
     * cache or a group name not handled below.
     */
    private fun fillGroupItems(
        list: ArrayList<TaskEntry>,
        tasksGroup: TasksGroup?,
        tasks: ArrayList<TasksItem>,
        i: Int,
        showType: Int
    ) {
        if (tasksGroup == null) return

        if (tasks.isEmpty()) return

        val showTypeData: LayoutHelperCache = showTypeDataMap[showType] ?: return
        val layoutHelpers: ArrayList<LayoutHelper> = showTypeData.layoutHelpers ?: return

        val groupName: String = tasksGroup.group
        val entryType: Int
        when (groupName) {
            "banner" -> {
                bannerGroup = tasksGroup
            }
            "slide" -> {
                // Slide and chip groups each add one row with no item; chip uses helper type 1 but
                // entry type 9.
                val layoutHelper: LayoutHelper = obtainLayoutHelper(8, showType)
                layoutHelpers.add(layoutHelper)
                layoutHelper.setItemCount(1)
                list.add(TaskEntry(8, null, tasksGroup))
            }
            "chip" -> {
                val layoutHelper: LayoutHelper = obtainLayoutHelper(1, showType)
                layoutHelpers.add(layoutHelper)
                layoutHelper.setItemCount(1)
                list.add(TaskEntry(9, null, tasksGroup))
            }
            "count" -> {
                // Headers are added only for showType 0, before the group's task rows.
                if (showType == 0) {
                    addHeader(list, layoutHelpers, tasksGroup, showType)
                }
                // Count rows use entry type 5 but share the uiType 6 helper pool with bar groups.
                val layoutHelper: LayoutHelper = obtainLayoutHelper(6, showType)
                layoutHelpers.add(layoutHelper)
                layoutHelper.setItemCount(tasks.size)
                entryType = 5
                var position: Int = 0
                for (tasksItem in tasks) {
                    position++
                    list.add(TaskEntry(entryType, tasksItem, tasksGroup, position == tasks.size))
                }
            }
            "icon" -> {
                if (showType == 0) {
                    addHeader(list, layoutHelpers, tasksGroup, showType)
                }
                val layoutHelper: LayoutHelper = obtainLayoutHelper(7, showType)
                layoutHelpers.add(layoutHelper)
                layoutHelper.setItemCount(tasks.size)
                entryType = 7
                var position: Int = 0
                for (tasksItem in tasks) {
                    position++
                    list.add(TaskEntry(entryType, tasksItem, tasksGroup, position == tasks.size))
                }
            }
            "bar" -> {
                if (showType == 0) {
                    addHeader(list, layoutHelpers, tasksGroup, showType)
                }
                val layoutHelper: LayoutHelper = obtainLayoutHelper(6, showType)
                layoutHelpers.add(layoutHelper)
                layoutHelper.setItemCount(tasks.size)
                entryType = 6
                var position: Int = 0
                for (tasksItem in tasks) {
                    position++
                    list.add(TaskEntry(entryType, tasksItem, tasksGroup, position == tasks.size))
                }
            }
            "image" -> {
                if (showType == 0) {
                    addHeader(list, layoutHelpers, tasksGroup, showType)
                }
                // Exactly three tasks get a one-plus-N layout with entry type 3; any other count,
                // such as 2 or 4, uses a two-column grid with entry type 4.
                if (tasks.size == 3) {
                    val layoutHelper: LayoutHelper = obtainLayoutHelper(3, showType)
                    layoutHelpers.add(layoutHelper)
                    layoutHelper.setItemCount(tasks.size)
                    entryType = 3
                } else {
                    val layoutHelper: LayoutHelper = obtainLayoutHelper(5, showType)
                    layoutHelpers.add(layoutHelper)
                    layoutHelper.setItemCount(tasks.size)
                    entryType = 4
                }
                var position: Int = 0
                for (tasksItem in tasks) {
                    position++
                    list.add(TaskEntry(entryType, tasksItem, tasksGroup, position == tasks.size))
                }
            }
        }
    }

    /**
     * Adds one header row of entry type 1, backed by a helper from pool 2. createLayoutHelper has
     * no case for 2, so this is a plain SingleLayoutHelper. The last parameter is used as the
     * showType of the pool.
     */
    private fun addHeader(
        list: ArrayList<TaskEntry>,
        layoutHelpers: ArrayList<LayoutHelper>,
        tasksGroup: TasksGroup,
        i: Int
    ) {
        val layoutHelper: LayoutHelper = obtainLayoutHelper(2, i)
        layoutHelpers.add(layoutHelper)
        layoutHelper.setItemCount(1)
        list.add(TaskEntry(1, null, tasksGroup))
    }

    /**
     * Hands out helpers from a pool per uiType and counts uses in spanSizes. Example: two bar
     * groups in one build ask for uiType 6 twice. Use 0 takes or creates the first pooled helper;
     * use 1 takes the second, creating and pooling it if only one exists. Without a cache for
     * showType it returns a new, unpooled SingleLayoutHelper.
     */
    private fun obtainLayoutHelper(uiType: Int, showType: Int): LayoutHelper {
        val cache: LayoutHelperCache? = showTypeDataMap[showType]
        if (cache != null) {
            val cacheMapHelpers: HashMap<Int, ArrayList<LayoutHelper>> = cache.groupedHelpers
            val cacheUseIndex: HashMap<Int, Int> = cache.spanSizes
            var layoutList: ArrayList<LayoutHelper>? = cacheMapHelpers[uiType]
            if (layoutList == null) {
                layoutList = ArrayList()
            }
            // Registers a fresh list so helpers added to it stay pooled for later builds.
            if (layoutList.isEmpty()) {
                cacheMapHelpers[uiType] = layoutList
            }
            val usedIndex: Int = cacheUseIndex[uiType] ?: 0
            val layoutHelper: LayoutHelper
            if (usedIndex >= layoutList.size) {
                layoutHelper = createLayoutHelper(uiType, showType)
                layoutList.add(layoutHelper)
            } else {
                layoutHelper = layoutList[usedIndex]
            }
            cacheUseIndex[uiType] = usedIndex + 1
            return layoutHelper
        }
        return SingleLayoutHelper()
    }

    /**
     * Builds a helper for a uiType; for showType 0 these types also get a 5 dp bottom margin.
     * Other types get a plain single helper without a margin.
     */
    private fun createLayoutHelper(viewType: Int, showType: Int): LayoutHelper {
        if (viewType == 1 || viewType == 8) {
            return SingleLayoutHelper().apply {
                setBgColor(-1)
                if (showType == 0) setMargin(0, 0, 0, dpToPx(5f))
            }
        }
        if (viewType == 3) {
            return OnePlusNLayoutHelper().apply {
                setBgColor(-1)
                setPadding(dpToPx(5.5f), dpToPx(11.5f), dpToPx(5.5f), dpToPx(11.5f))
                // Example: a width of 360 dp gives 349; (349 - 7) / 2 uses integer division, so
                // 171 * 0.81 = 138.51, and the ratio is 349 / 138.51, about 2.52.
                val screenWidthDp: Int = DensityUtils.pxToDp(ScreenUtil.getScreenWidth()) - 11
                val aspectRatio: Float = (screenWidthDp - 7) / 2 * 0.81f
                setAspectRatio(screenWidthDp.toFloat() / aspectRatio)
                if (showType == 0) setMargin(0, 0, 0, dpToPx(5f))
            }
        }
        if (viewType == 5 || viewType == 7) {
            // Two-column grid with a 7 dp gap, used by image groups that do not have exactly three
            // tasks and by icon groups.
            return GridLayoutHelper(2, 2).apply {
                setBgColor(-1)
                setGap(dpToPx(7f))
                setPadding(dpToPx(8f), dpToPx(15f), dpToPx(8f), dpToPx(15f))
                if (showType == 0) setMargin(0, 0, 0, dpToPx(5f))
            }
        }
        if (viewType == 6) {
            return GridLayoutHelper(1).apply {
                setBgColor(-1)
                if (showType == 0) setMargin(0, 0, 0, dpToPx(5f))
            }
        }
        return SingleLayoutHelper().apply { setBgColor(-1) }
    }

    private fun dpToPx(dp: Float): Int {
        // Rounds to the nearest pixel; at density 3, 5.5 dp gives 16.5 + 0.5 = 17.
        return (dp * density + 0.5f).toInt()
    }

    /**
     * The cache object for showType is cleared rather than replaced, and the caches of other
     * showTypes stay as they are.
     */
    private fun resetCache(showType: Int) {
        if (showTypeDataMap[showType] == null) {
            showTypeDataMap[showType] = LayoutHelperCache()
        }
        showTypeDataMap[showType]?.clear()
        groupList.clear()
        allTasks.clear()
        hasRewardTask = false
        bannerGroup = null
    }

    /**
     * Tasks with heap 0 stay as they are; for each nonzero heap only one task survives. Example:
     * heaps 0, 3, 3, 5 leave three tasks, one per heap value plus the heap 0 task.
     */
    private fun mergeHeapTasks(tasksGroup: TasksGroup, tasks: ArrayList<TasksItem>) {
        val sparseArray: SparseArray<TasksItem> = SparseArray<TasksItem>()
        val normalTasks: ArrayList<TasksItem> = ArrayList()
        var hasDuplicate: Boolean = false
        for (item in tasks) {
            if (item.heap == 0) {
                normalTasks.add(item)
            } else {
                val tasksItem: TasksItem? = sparseArray.get(item.heap)
                if (tasksItem == null) {
                    sparseArray.put(item.heap, item)
                } else {
                    // On a repeat, the kept task is replaced by the later one unless
                    // isTimerCountDown(0L) is true for the kept one.
                    if (!tasksItem.isTimerCountDown(0L)) {
                        sparseArray.put(item.heap, item)
                    }
                    hasDuplicate = true
                }
            }
        }

        // With no repeated heap, tasks and heapTasks are left untouched.
        if (!hasDuplicate) return

        // heapTasks keeps the full list from before collapsing.
        tasksGroup.heapTasks = ArrayList()
        tasksGroup.heapTasks?.addAll(tasks)
        tasks.clear()
        tasks.addAll(normalTasks)

        val iterator = sparseArray.keyIterator()
        while (iterator.hasNext()) {
            tasks.add(sparseArray.get(iterator.next())!!)
        }

        // Sorted by index, highest first; for example, indexes 1, 4, 2 become 4, 2, 1.
        tasks.sortBy { -it.index }
    }

    /**
     * Returns an empty list for a showType that was never loaded.
     */
    fun getLayoutHelpers(showType: Int): List<LayoutHelper> {
        return showTypeDataMap[showType]?.layoutHelpers ?: ArrayList()
    }

    /**
     * The next loadTasks uses the new time in URLs and records first-start state for type 62
     * tasks.
     */
    fun markRefresh() {
        lastRefreshTime = System.currentTimeMillis()
        needRefresh = true
    }

    /**
     * Position of the first count-group row (entry type 5) whose task has a withdraw config, or -1
     * if there is none.
     */
    fun findWithdrawIndex(list: List<TaskEntry>): Int {
        for ((i, entry) in list.withIndex()) {
            if (entry.item != null && entry.viewType == 5 && entry.item!!.withdrawConfig != null) {
                return i
            }
        }
        return -1
    }

    /** 将任务组中的任务转换为 TaskEntry 列表 */
    fun toEntries(tasksGroup: TasksGroup?): List<TaskEntry>? {
        // Returns null when the group or its tasks are null. Chip groups map to type 0 and all
        // others to Int.MAX_VALUE, unlike the types fillGroupItems uses.
        tasksGroup ?: return null
        val tasks: ArrayList<TasksItem>? = tasksGroup.tasks ?: return null
        val type: Int = if (tasksGroup.group == "chip") 0 else Int.MAX_VALUE
        return tasks?.map { TaskEntry(type, it, tasksGroup) }
    }
}
