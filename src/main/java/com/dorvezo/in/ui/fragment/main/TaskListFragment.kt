/*
 * Shows the task screen: a header with coin and cash balances, an optional KYC hint, a top banner
 * task, a four-column grid of grouped tasks with a footer, and an optional bottom banner ad.
 * getData fetches the task groups, passes them through TaskListManager.loadTasks into the adapter
 * and starts a countdown whose ticks go to adapter.notifyAllTimerChange until it returns false. A
 * pull refresh also reads memberInfo, which fetches the member home data, updates the balance
 * tickers and stores the profile in UserUtils. String and ShowHomeBanner events from EventBus
 * trigger refreshes, balance redraws, KYC hint updates and the banner ad. Shared state includes
 * the isRequestList and bannerLock flags, the static dealLogin and a LiveData this fragment adds
 * to TaskHelper.taskLiveData and removes in onDestroyView.
 */
package com.dorvezo.`in`.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.dsp.AdManager
import com.ads.dsp.MultiPriceAdManager
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ads.callback.ViewAdCallback
import com.app.lib.helper.AppConstants
import com.app.lib.helper.FrescoImageLoader
import com.app.lib.helper.UserPrefs as UserUtils
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.task.TaskRewardManager as TaskHelper
import com.bb.aa.task.TaskListManager
import com.bb.aa.toast.ToastUtils2 as ToastHelper
import com.bb.aa.util.TypeMarker as BindEventBus
import com.bb.aa.util.AnalyticsHelper as EventLogger
import com.bb.aa.util.ClickUtils as FastClickChecker
import com.bb.aa.util.PriceFormatter as MoneyFormatter
import com.bb.aa.util.Navigator as PageRouter
import com.bb.aa.util.SharedPrefsUtil as PrefStore
import com.bb.aa.util.NetInfoUtils as TextHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.TaskMultiItem
import com.dorvezo.`in`.model.msg.ShowHomeBanner
import com.dorvezo.`in`.model.response.MemberHomeResponse
import com.dorvezo.`in`.model.response.TaskGroupListResponse
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.me.MeNormalActivity
import com.dorvezo.`in`.ui.activity.me.WithDrawActivity
import com.dorvezo.`in`.ui.adapter.HomeMultiTaskListAdapter
import com.dorvezo.`in`.ui.fragment.MainFragment
import com.dorvezo.`in`.ui.fragment.base.BaseListFragment
import com.dorvezo.`in`.ui.fragment.task.TaskTypeListActivity
import com.dorvezo.`in`.ui.tools.CountDownTimerTask
import com.dorvezo.`in`.ui.tools.pop.ExchangeCoinPop
import com.lzy.okgo.model.HttpParams
import com.robinhood.ticker.TickerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

//任务界面
@BindEventBus
class TaskListFragment : BaseListFragment() {
    /**
     * Set when showBannerAd starts and cleared only in its onError. Later ShowHomeBanner events
     * are ignored after a request, and also after the config switch is found off.
     */
    private var bannerLock: Boolean = false
    //请求列表数据的锁
    private var isRequestList = false
    /**
     * The single adapter behind the grid. The timer runnable, the task LiveData observer, the
     * click handlers and doDestroy all act on it directly.
     */
    private val adapter = HomeMultiTaskListAdapter(1)
    /**
     * Holds the exact LiveData added to the shared TaskHelper.taskLiveData list. onDestroyView can
     * then remove that instance, and the list keeps each added entry until it is removed.
     */
    private var registeredTaskLiveData: MutableLiveData<TasksItem>? = null


    //倒计时
    private val timerTask: CountDownTimerTask by lazy {
        // Created on first access in initViews. No callback is passed here; the tick work is
        // supplied later through setRunnable.
        CountDownTimerTask(activity, null)
    }

    override fun initInflateView(): Int {
        return R.layout.fragment_tasklist_back
    }

    /**
     * Runs when the view exists, because refreshHeadView and the banner listener call requireView.
     */
    override fun initViews() {
        refreshHeadView()
        // Four spans per row. Each item's spanSize, read by the lookup below, sets its width: 4
        // fills a row and 1 takes a quarter.
        recyclerView.layoutManager = GridLayoutManager(activity, 4)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        // A tap on the doDraw child takes the same path as a tap on the whole row.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.doDraw -> {
                    val multItem = (adapter as HomeMultiTaskListAdapter).getItem(position)
                    performClickItem(multItem, position)
                }
            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            performClickItem(this.adapter.getItem(position) as TaskMultiItem?, position)
        }
        adapter.addFooterView(createFooterView())
        // The grid asks this for every position. Each item must be non-null, or the !! throws.
        adapter.setSpanSizeLookup { gridlayoutmanager, i ->
            val multItem = this.adapter.getItem(i)!!
            multItem.spanSize
        }
        recyclerView.adapter = adapter as RecyclerView.Adapter<*>?
        timerTask.setRunnable(Runnable {
            //通知时间更新
            if (!adapter.notifyAllTimerChange(timerTask.runTime())) {
                //停止定时
                timerTask.stopRun()
            }
        })
        //订阅加载的任务
        val tasksItemLiveData = MutableLiveData<TasksItem>()
        // The observer is tied to this fragment's lifecycle. Values set on this LiveData through
        // the shared TaskHelper list reach the adapter here.
        tasksItemLiveData.observe(this, object : Observer<TasksItem> {
            override fun onChanged(tasksItem: TasksItem) {
                // The countdown restarts from zero only when the adapter reports the item changed
                // and the item's type is 16; other changes leave the timer as it is.
                if (adapter.notifyTasksItemChange(tasksItem) && tasksItem.type == 16) {
                    timerTask.setRunTimeHistory(0, 0)
                    timerTask.startRun()
                }
            }
        })
        (TaskHelper.taskLiveData as ArrayList<Any>?)!!.add(tasksItemLiveData)
        // Keeps the reference for removal in onDestroyView.
        registeredTaskLiveData = tasksItemLiveData
        // The top banner uses the first task of TaskListManager.bannerGroup. It follows the same
        // click path as a list task, with source "2"; an empty group does nothing.
        requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_top).setOnClickListener {
            val bannerGroup = TaskListManager.bannerGroup
            val bannerTask = bannerGroup?.tasks?.getOrNull(0)
            if (bannerTask != null) {
                EventLogger.log(30027) { params -> params["type"] = bannerTask.type }
                TaskHelper.handleTaskClick(activity, bannerTask, "2")
            }
        }
    }

    /**
     * Removes the LiveData from the shared list before the view goes away, so the list no longer
     * points at this screen's observer.
     */
    override fun onDestroyView() {
        registeredTaskLiveData?.let { (TaskHelper.taskLiveData as ArrayList<Any>?)?.remove(it) }
        registeredTaskLiveData = null
        super.onDestroyView()
    }

    /**
     * Inflated with a null parent, so the root's layout_ attributes from the XML are not applied.
     */
    private fun createFooterView(): View {
        val footerView: View =
            LayoutInflater.from(activity).inflate(R.layout.layout_footer_task, null)
        footerView.setOnClickListener {
            val items =
                UserUtils.findCommonConfigItem(activity, "DICT_FEEDBACK_URL")
            // Acts only when the feedback config item exists and has a value. openByScheme is
            // tried first; a false result falls back to WebviewActivity with the URL, a title and
            // showTitleLin false.
            if (items != null && !TextHelper.isEmptyOrNull(items.value)) {
                if (!PageRouter.openByScheme(activity, items.value)) {
                    val bundle = Bundle()
                    bundle.putString("url", items.value)
                    bundle.putString("title", getString(R.string.feedback_and_help))
                    bundle.putBoolean("showTitleLin", false)
                    PageRouter.startPage(
                        activity, WebviewActivity::class.java, bundle
                    )
                }
            }
            // Logged on every footer tap, including when no URL was configured.
            EventLogger.log(40032) {}
        }
        return footerView
    }

    /**
     * The base class runs first; the request lock is checked only after that.
     */
    override fun getData(isPull: Boolean) {
        super.getData(isPull)
        if (isRequestList) {
            return
        }
        isRequestList = true
        if (isPull) {
            // Reading this property starts the member-home request, so it runs only for pull
            // refreshes.
            memberInfo
        }
        // Progress state in the adapter is reset before the new list is requested.
        adapter.notifyProgressReset()
        //更新列表
        ApiRequests.fetchTaskGroupList(activity,
            object : ApiClient.ParamsCallback<TaskGroupListResponse?> {
                override fun onSuccess(t: TaskGroupListResponse?) {
                    // preProcess runs before the isDestroy check, and the list is replaced only on
                    // a live fragment.
                    ifClearArray = false
                    preProcess(adapter)
                    if (isDestroy) {
                        return
                    }
                    if (t != null && t.data != null) {
                        // The current adapter data is handed to TaskListManager before loadTasks
                        // builds the new list from the response.
                        TaskListManager.expandedItems = adapter.data
                        adapter.setNewData(
                            TaskListManager.loadTasks(activity, t.data, 0)
                        )
                        // Valid data restarts the countdown from zero; a null body or null data
                        // stops it.
                        timerTask.setRunTimeHistory(0, 0)
                        timerTask.startRun()
                    } else {
                        timerTask.setRunTimeHistory(0, 0)
                        timerTask.stopRun()
                    }
                    // The banner section is refreshed after loadTasks has run in this callback.
                    refreshTaskViewShow()
                    afterProcess(adapter, false)
                    // The empty view is set after afterProcess, only when the new list has no
                    // rows.
                    if (adapter.getData().size == 0) {
                        adapter.setEmptyView(createNoContentView())
                    }
                    isRequestList = false
                }

                override fun buildParams(params: HttpParams): HttpParams {
                    return params
                }

                // Dismisses the dialog, stops the countdown and releases the lock, so a later
                // getData can retry.
                override fun onFailure(code: Int, message: String?, t: TaskGroupListResponse?) {
                    this@TaskListFragment.disProDialog()
                    afterFailProcess(adapter, message)
                    timerTask.setRunTimeHistory(0, 0)
                    timerTask.stopRun()
                    isRequestList = false
                }
            })
    }


    //刷新个人信息
    private val memberInfo: Unit
        /**
         * A getter with side effects: each read starts a network request. Login type 0 skips it,
         * and so does the pull-to-refresh finish.
         */
        private get() {
            if (UserUtils.getLoginType() == 0) {
                return
            }
            ApiRequests.fetchMemberHome(activity,
                MemberHomeResponse::class.java,
                object : ApiClient.ParamsCallback<Any?> {
                    override fun buildParams(params: HttpParams): HttpParams {
                        return params
                    }

                    // Replies that are not a MemberHomeResponse are dropped by the safe cast.
                    // finishRefresh still runs on a live fragment.
                    override fun onSuccess(data: Any?) {
                        if (!isDestroy) {
                            finishRefresh()
                            val homeResponse = data as? MemberHomeResponse
                            if (homeResponse != null && homeResponse.data != null) {
                                val homeData = homeResponse.data

                                // An empty profit shows "0" and an empty balance shows "0.0".
                                // Other values show profit as given and balance after
                                // MoneyFormatter.
                                if (homeData!!.account != null) {
                                    UserUtils.profitAccountInfo = homeData.account
                                    if (TextHelper.isEmptyOrNull(homeData.account.profit)) {
                                        requireView().findViewById<TickerView>(R.id.coinTv)
                                            .setText("0")
                                    } else {
                                        requireView().findViewById<TickerView>(R.id.coinTv)
                                            .setText(TextHelper.nullToEmpty(homeData.account.profit))
                                    }
                                    if (TextHelper.isEmptyOrNull(homeData.account.balance)) {
                                        requireView().findViewById<TickerView>(R.id.cashTv)
                                            .setText("0.0")
                                    } else {
                                        requireView().findViewById<TickerView>(R.id.cashTv)
                                            .setText(MoneyFormatter.formatString(homeData.account.balance))
                                    }
                                }
                                // Member, binds and statistics are saved even when account is
                                // null. Only the tickers depend on account.
                                UserUtils.saveMemberInfo(homeData.member)
                                UserUtils.saveBindsItems(homeData.binds)
                                if (homeData.statistics != null) {
                                    UserUtils.setTotalInviterProfit(
                                        homeData.statistics.totalInviterProfit
                                    )
                                }
                            }
                        }
                    }

                    // On a live fragment, failure ends the refresh spinner and shows the server
                    // description as a toast.
                    override fun onFailure(code: Int, description: String?, error: Any?) {
                        if (!isDestroy) {
                            finishRefresh()
                            ToastHelper.showToast(activity, description)
                        }
                    }
                })
        }

    /**
     * A fast repeat tap or a null item is dropped. Then the first matching case wins: a top-level
     * group with sub-items toggles, itemType 3 opens the group list, and anything else is treated
     * as a task.
     */
    private fun performClickItem(item: TaskMultiItem?, position: Int) {
        if (FastClickChecker.isFastClick()) return
        if (item == null) return
        // Expand or collapse depends on the item's current isExpanded state at this adapter
        // position.
        if (item.level == 0 && item.hasSubItem()) {
            EventLogger.log(30054) { params -> params["name"] = item.group?.name }
            if (item.isExpanded) {
                adapter.collapse(position)
            } else {
                adapter.expand(position)
            }
            return
        }
        if (item.itemType == 3) {
            //展开普通列表
            val group = item.group
            if (group != null && group.tasks != null) {
                val bundle = Bundle()
                // group.tasks must be an ArrayList at runtime, or this cast throws
                // ClassCastException.
                bundle.putSerializable("taskList", group.tasks as ArrayList<*>)
                bundle.putString("name", group.name)
                PageRouter.startPage(activity, TaskTypeListActivity::class.java, bundle)
                EventLogger.log(30040) { params -> params["name"] = group.name }
            }
            return
        }
        //点击任务
        val task = item.task
        // Items with no task do nothing on this path.
        if (task != null) {
            EventLogger.log(30027) { params -> params["type"] = task.type }
            TaskHelper.handleTaskClick(activity, task, "2")
        }
    }

    /**
     * Stops the countdown and resets any multi-price ad tag the adapter holds. It then destroys
     * and clears a banner ad in the ad container.
     */
    override fun doDestroy() {
        super.doDestroy()
        timerTask.stopRun()
        if (!TextHelper.isEmptyOrNull(adapter.tagForRelease)) {
            MultiPriceAdManager.getInstance().resetAd(adapter.tagForRelease)
        }
        // The banner is destroyed only if the container has children, but the container is cleared
        // whenever it exists.
        if (requireView()!!.findViewById<View>(R.id.fl_banner_ad_content) != null) {
            if (requireView()!!.findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                    .childCount > 0
            ) {
                AdManager.destroyBanner(
                    requireView()!!.findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                        .findViewById(R.id.ad_banner)
                )
            }
            requireView()!!.findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                .removeAllViews()
        }
    }

    /*===========================================================================================*/
    private fun refreshHeadView() {
        // The balance and coin areas open the same page, index 8, with type 2 for balance and type
        // 1 for coins.
        requireView().findViewById<LinearLayout>(R.id.toMyBalance).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("index", 8)
            bundle.putInt("type", 2)
            PageRouter.startPage(
                activity, MeNormalActivity::class.java, bundle
            )
            EventLogger.log(30023) {}
        }
        requireView().findViewById<LinearLayout>(R.id.toMyCoins).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("index", 8)
            bundle.putInt("type", 1)
            PageRouter.startPage(
                activity, MeNormalActivity::class.java, bundle
            )
            EventLogger.log(30023) {}
        }
        requireView().findViewById<LinearLayout>(R.id.doExchange).setOnClickListener {
            //兑换
            ExchangeCoinPop.show(activity, "3")
        }
        //PaytmKyc
        requireView().findViewById<ImageView>(R.id.iv_close_kyc_hint)
            .setOnClickListener {
                // Writing true here hides the hint for good, because the check below shows it only
                // while this flag is false.
                PrefStore.put(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", true)
                requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint)
                    .setVisibility(View.GONE)
                EventLogger.log(10111) {}
            }
        // The hint shows only when the account status is KYC-locked and the flag is still false.
        // Locked and never closed means visible; not locked, or closed before, means gone.
        val kycLocking =
            UserUtils.accountStatus != null && UserUtils.accountStatus!!.isPaytmKycLocking
        var show = false
        if (kycLocking) {
            val showKycHint =
                PrefStore.get(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", false) as Boolean
            if (!showKycHint) {
                show = true
            }
        }
        if (show) {
            // Logged each time the header is built with the hint visible.
            EventLogger.log(10110)
        }
        requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint)
            .setVisibility(if (show) View.VISIBLE else View.GONE)
        // Tapping the hint opens the KYC config URL by scheme, or in WebviewActivity. Nothing
        // happens when the config item is missing.
        requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint).setOnClickListener {
            val items =
                UserUtils.findCommonConfigItem(activity, "DICT_PAYTM_KYC_H5")
            if (items != null) {
                if (!PageRouter.openByScheme(activity, items.value)) {
                    val bundle = Bundle()
                    bundle.putString("url", items.value)
                    PageRouter.startPage(
                        activity, WebviewActivity::class.java, bundle
                    )
                }
                EventLogger.log(10111) {}
            }
        }
        // The spacer takes the status bar height. The title grows by the same amount and is padded
        // down by it. With title_height 144px and a 72px bar, the title is 216px tall, with its
        // text in the lower 144px.
        val statusBarHeight: Int = BarUtils.getStatusBarHeight()
        val dev: View = requireView().findViewById<View>(R.id.dev)
        val marginLayoutParams: ViewGroup.LayoutParams = dev.getLayoutParams()
        marginLayoutParams.height = statusBarHeight
        val tvTile: TextView = requireView().findViewById(R.id.tv_title)
        val lp: ViewGroup.LayoutParams = tvTile.getLayoutParams()
        lp.height = resources.getDimensionPixelOffset(R.dimen.title_height) + statusBarHeight
        val tvTitle: TextView = requireView().findViewById(R.id.tv_title)
        tvTitle.setPadding(0, statusBarHeight, 0, 0)
    }

    /*===========================================================================================*/
    private fun refreshTaskViewShow() {
        //设置或更新banner
        val tasks = TaskListManager.bannerGroup
        // Only the first task of the banner group is shown; no group or no tasks hides the
        // section.
        var topTask: TasksItem? = null
        if (null != tasks) {
            topTask = tasks.tasks?.getOrNull(0)
        }
        // The KYC hint's top margin depends on the banner: 12dp when the banner is hidden, 0 when
        // it is visible.
        if (null == topTask) {
            requireView().findViewById<FrameLayout>(R.id.fl_banner_task_content)
                .setVisibility(View.GONE)
            val marginLayoutParams: RelativeLayout.LayoutParams =
                requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint)
                    .getLayoutParams() as RelativeLayout.LayoutParams
            marginLayoutParams.topMargin = SizeUtils.dp2px(12f)
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_banner_task_content)
                .setVisibility(View.VISIBLE)
            val marginLayoutParams: RelativeLayout.LayoutParams =
                requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint)
                    .getLayoutParams() as RelativeLayout.LayoutParams
            marginLayoutParams.topMargin = 0
            // Images are sized to the screen width less 16dp. At density 3 on a 1080px screen,
            // that is 1080 - 48 = 1032px.
            val bgImg = TextHelper.resizeImageUrl(
                topTask.background, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16f)
            )
            // The last loaded URL is stored as a view tag, so repeated refreshes load the image
            // again only when the URL changes.
            if (bgImg != requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_back)
                    .getTag(R.id.home_task_img_id)
            ) {
                requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_back)
                    .setTag(R.id.home_task_img_id, bgImg)
                FrescoImageLoader.loadImageAutoPlay(
                    bgImg, requireView().findViewById(R.id.sv_banner_task_back),
                    true
                )
            }
            // The top image comes from the task's summary field, sized and cached the same way as
            // the background.
            val topImg = TextHelper.resizeImageUrl(
                topTask.summary, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16f)
            )
            if (topImg != requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_top)
                    .getTag(R.id.home_task_img_id)
            ) {
                requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_top)
                    .setTag(R.id.home_task_img_id, topImg)
                FrescoImageLoader.loadImageAutoPlay(
                    topImg, requireView().findViewById(R.id.sv_banner_task_top),
                    true
                )
            }
        }
    }

    /**
     * Runs only on ShowHomeBanner. The lock allows one request at a time, and only onError
     * releases it.
     */
    private fun showBannerAd() {
        if (bannerLock) {
            return
        }
        bannerLock = true
        //先看开关是否打开
        if ("1" != UserUtils.getCommonConfigValue(
                activity, "DICT_INTERVIDEO_AD_TASK_BANNER"
            )
        ) {
            // A disabled switch returns with bannerLock still set, so later events do not check
            // the switch again.
            return
        }
        //发起广告请求
        MultiPriceAdManager.getInstance().requestBanner(
            context,
            "AD_POSITION_TASK_BOTTOM_BANNER",
            object : ViewAdCallback {
                override fun showView(view: View?) {
                    if (view != null) {
                        requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content).removeAllViews()
                        requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                            .addView(view)
                        // Bottom padding equals the ad view's height so the last rows can scroll
                        // clear of the banner. It is 0 when the view has no layoutParams; a
                        // wrap-content height is read once the view has been laid out.
                        val adHeight = if (view.layoutParams != null) view.layoutParams.height else 0
                        if (adHeight >= 0) {
                            recyclerView.setPadding(0, 0, 0, adHeight)
                        } else {
                            view.post { recyclerView.setPadding(0, 0, 0, view.height) }
                        }
                    }
                }

                // Clearing the lock lets a later ShowHomeBanner retry. The container is hidden and
                // the list padding removed.
                override fun onError() {
                    bannerLock = false
                    requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                        .setVisibility(View.GONE)
                    recyclerView.setPadding(0, 0, 0, 0)
                }

                // The container becomes visible on success, separately from showView adding the ad
                // view.
                override fun onSuccess() {
                    requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                        .setVisibility(View.VISIBLE)
                }
            })
    }

    /**
     * Handles string commands posted on EventBus, on the main thread. Null, empty or unknown
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: String?) {
        if (TextHelper.isEmptyOrNull(data)) {
            return
        }
        when (data) {
            "REFRESH_USER_BALANCE" -> {
                // Redraws the tickers from the cached account in UserUtils without a request,
                // using the same empty-value rules as the member-home reply.
                if (UserUtils.profitAccountInfo != null && requireView().findViewById<TickerView>(R.id.coinTv) != null
                    && requireView().findViewById<TickerView>(R.id.cashTv) != null
                ) {
                    if (TextHelper.isEmptyOrNull(UserUtils.profitAccountInfo.profit)) {
                        requireView().findViewById<TickerView>(R.id.coinTv)
                            .setText("0")
                    } else {
                        requireView().findViewById<TickerView>(R.id.coinTv)
                            .setText(TextHelper.nullToEmpty(UserUtils.profitAccountInfo.profit))
                    }
                    if (TextHelper.isEmptyOrNull(UserUtils.profitAccountInfo.balance)) {
                        requireView().findViewById<TickerView>(R.id.cashTv)
                            .setText("0.0")
                    } else {
                        requireView().findViewById<TickerView>(R.id.cashTv)
                            .setText(MoneyFormatter.formatString(UserUtils.profitAccountInfo.balance))
                    }
                }
            }

            "REFRESH_TASK_LIST" -> {
                // Waits 500 ms before reloading.
                handler.postDelayed(Runnable { getInitData() }, 500)
                return
            }

            "REFRESH_MAIN_WHEN_NET_OK" -> {
                // Reloads only when the list is empty.
                if (adapter.data.size == 0) {
                    getInitData()
                }
            }

            "START_TEMPLETS_ANI" -> if (MainFragment.currentIndex == 1) {
                // Reloads only while MainFragment.currentIndex is 1.
                getInitData()
            }

            "LOGIN_SUCCESS" -> {
                // A login-withdraw task that sent the guest to log in opens the withdraw page once.
                TaskHelper.checkPendingWithdraw(activity)
                // Only the value 1 opens WithDrawActivity. Any positive value is then reset to 0,
                // so the page opens once per pending request.
                if (dealLogin > 0) {
                    if (dealLogin == 1) {
                        PageRouter.startPage(activity, WithDrawActivity::class.java)
                    }
                    dealLogin = 0
                }
            }

            "USER_ACCOUNT_STATUS_UPDATE" -> if (requireView().findViewById<View>(R.id.fl_paytm_kyc_hint) != null) {
                // Same visibility rule as in refreshHeadView, without logging the show event.
                val kycLocking =
                    UserUtils.accountStatus != null && UserUtils.accountStatus!!.isPaytmKycLocking
                var show = false
                if (kycLocking) {
                    val showKycHint =
                        PrefStore.get(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", false) as Boolean
                    if (!showKycHint) {
                        show = true
                    }
                }
                requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint)
                    .setVisibility(if (show) View.VISIBLE else View.GONE)
            }
        }
    }

    /**
     * Each resume checks the notification reward and reloads the list. The pending login action is
     * dropped unless the user is logged in with login type COUNTER_TWO.
     */
    override fun onResume() {
        super.onResume()
        TaskHelper.checkNotificationReward(activity)
        if (!UserUtils.getIsLoggedIn() || UserUtils.getLoginType() != AppConstants.COUNTER_TWO) {
            dealLogin = 0
        }
        getInitData()
    }

    companion object {
        //登录成功后待处理的操作，1 为打开提现页
        @JvmField
        var dealLogin = 0
    }

    ///广告
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: ShowHomeBanner) {
        // Handles a ShowHomeBanner event by requesting the bottom banner, subject to bannerLock.
        showBannerAd()
    }
}
