/*
 * Shows a task list as a popup between a top and a bottom dismiss strip, and can point a withdraw
 * guide at one task in it. On creation the strips and the card height are sized and the
 * RecyclerView and adapter are set up. The list then comes either from TaskListManager's cache,
 * followed by a refresh 350 ms later, or straight from a network fetch. Both paths feed
 * chanShowIndex. That method adds an exchange header once, may move the first unfinished withdraw
 * task to the second row, and after 500 ms opens TaskPopGuideDialog over it. A native ad can load
 * into adLayout. The isDismissed flag and tagForRelease keep delayed callbacks off a closed popup
 * and release the ad on dismiss.
 */
package com.dorvezo.in.ui.tools.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.callback.AdCallback;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.app.lib.helper.SceneStateReporter;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.dialog.TaskGuidePlayListener;
import com.bb.aa.task.TaskListManager;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.PriceFormatter;
import com.bb.aa.util.SharedPrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvezo.in.R;
import com.dorvezo.in.model.TaskMultiItem;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.TaskGroupListResponse;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.ui.adapter.HomeMultiTaskListAdapter;
import com.dorvezo.in.ui.tools.pop.ExchangeCoinPop;
import com.dorvezo.in.widget.FlipperNotificationView;
import com.dorvezo.in.widget.RecycleViewDivider;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.model.HttpParams;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tapping a task row logs an event, hands the task to TaskRewardManager and closes the popup;
 * tapping either outer strip just closes it.
 */
@SuppressLint("ViewConstructor")
public class TasklistPopDialog extends BasePopupView {

    public RecyclerView recyclerView;
    public HomeMultiTaskListAdapter adapter;
    public BaseActivity activity;

    /**
     * Set only in onDismiss. The delayed guide and the ad callbacks check it so they do nothing
     * once the popup is gone.
     */
    public boolean isDismissed = false;
    /**
     * Pixel heights for the top strip and for the bottom strip, the bottom one before the extra 76
     * dp added in onCreate.
     */
    public int topMargin;

    public LinearLayoutManager lm;
    public RelativeLayout floatView;
    public int bottomMargin;

    public TasklistPopDialog(@NonNull BaseActivity context, int topMargin, int bottomMargin) {
        super(context);
        this.activity = context;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }


    /**
     * Can run twice when cached data exists: first with cached items, then with the refreshed
     * fetch. Every step must therefore tolerate a second call.
     */
    private void chanShowIndex(ArrayList<TaskMultiItem> items) {
        if (items == null || items.size() == 0) {
            adapter.setNewData(null);
            return;
        }

        // The exchange header is inflated only when the first item is not type 2 and no header
        // exists yet, so the second call never adds a duplicate.
        if (items.get(0).getItemType() != 2 && adapter.getHeaderLayoutCount() == 0) {
            View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_taskpop_exchange, null);
            // The field named text shows the profit and sits on id text2, while text2 shows the
            // balance on id text1.
            TickerView text = (TickerView) headerView.findViewById(R.id.text2);
            TickerView text2 = (TickerView) headerView.findViewById(R.id.text1);
            // With no profit account info, both tickers keep whatever the layout defines.
            if (UserPrefs.profitAccountInfo != null) {
                if (NetInfoUtils.isEmptyOrNull(UserPrefs.profitAccountInfo.getProfit())) {
                    text.setText("0");
                } else {
                    text.setText(NetInfoUtils.nullToEmpty(UserPrefs.profitAccountInfo.getProfit()));
                }

                if (NetInfoUtils.isEmptyOrNull(UserPrefs.profitAccountInfo.getBalance())) {
                    text2.setText("0.0");
                } else {
                    text2.setText(PriceFormatter.formatString(UserPrefs.profitAccountInfo.getBalance()));
                }

            }


            headerView.findViewById(R.id.linearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the coin exchange popup with source "4" and closes this list.
                    ExchangeCoinPop.Companion.show(activity, "4");
                    dismiss();
                }
            });
            FlipperNotificationView flipperView = (FlipperNotificationView) headerView.findViewById(R.id.flipper_view);
            flipperView.setShowType(1);
            flipperView.setDataType(1, false);
            adapter.setHeaderView(headerView);
        }


        //提现引导
        ArrayList<TaskMultiItem> newitems = new ArrayList<>();

        TaskMultiItem maxTask = null;
        if (UserPrefs.shouldShowWithdrawGuide(activity)) {
            // The flag is written as soon as the guide is allowed, before checking whether any
            // task qualifies.
            SharedPrefsUtil.put(activity, "HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE", true);

            for (TaskMultiItem item : items) {
                // Only the first task that is unfinished (finish status 0) and has a withdraw
                // config is pulled out; every other item keeps its order in newitems.
                if (maxTask == null && item.getTask() != null && item.getTask().getFinishStatus() == 0 && item.getTask().getWithdrawConfig() != null) {
                    maxTask = item;
                } else {
                    newitems.add(item);
                }
            }

            // When no task qualifies, the list is shown in its original order and no guide runs.
            if (maxTask == null) {
                adapter.setNewData(items);
                return;
            }

            // The pulled task goes to the second slot. For [A, B, C] with B qualifying, newitems
            // [A, C] becomes [A, B, C]; for [B, A] it becomes [A, B]; for [B] alone it becomes
            // [B].
            if (newitems.size() > 1) {
                newitems.add(1, maxTask);

            } else {
                newitems.add(maxTask);
            }
            adapter.setNewData(newitems);
            //延迟展示弹窗
            TasksItem tagetTsk = maxTask.getTask();

            // The 500 ms delay gives the RecyclerView time to lay out the new rows before the
            // target child is measured.
            new Handler().postDelayed(() -> {
                if (isDismissed) return;
                // Takes the visible child just after any header views plus one row, which is the
                // second task row when the list is at its top.
                View targetView = recyclerView.getChildAt(adapter.getHeaderLayoutCount() + 1);

                if (targetView != null) {
                    int[] location = new int[2];
                    targetView.getLocationInWindow(location);

                    // A y position of zero or less means the row is not yet placed on screen, so
                    // no guide is shown.
                    if (location[1] <= 0) {
                        return;
                    }
                    // The guide receives the row's window position and measured height, which it
                    // uses to frame exactly this row.
                    TaskPopGuideDialog.show(activity, location, targetView.getMeasuredHeight(), new TaskGuidePlayListener(this, targetView, tagetTsk));

                    //曝光
                    AnalyticsHelper.logEventWithBlock(30035, bundle -> {
                        bundle.putString("taskid", tagetTsk.getId() + "");
                        bundle.putString("type", UserPrefs.getTrialDayIndex(activity) + "");
                    });
                }

            }, 500);
        } else {
            adapter.setNewData(items);
        }

    }

    private void getTaskListData() {
        // Request parameters pass through unchanged. On failure nothing happens, so a cached list
        // already shown stays in place.
        ApiRequests.fetchTaskGroupList(activity, new ApiClient.ParamsCallback<TaskGroupListResponse>() {
            @Override
            public HttpParams buildParams(HttpParams p) {
                return p;
            }

            @Override
            public void onSuccess(TaskGroupListResponse ret) {
                if (ret != null && ret.getData() != null) {
                    // Results are turned into list items by TaskListManager with scene 1 before
                    // being shown.
                    ArrayList<TaskMultiItem> caches = TaskListManager.INSTANCE.loadTasks(activity, ret.getData(), 1);
                    chanShowIndex(caches);
                }
            }

            @Override
            public void onFailure(int code, String msg, TaskGroupListResponse result) {

            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();


        LinearLayout doDismiss = findViewById(R.id.doDismiss);
        doDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParams3 = doDismiss.getLayoutParams();
        // The bottom dismiss strip covers the given bottom margin plus 76 dp.
        layoutParams3.height = bottomMargin + ConfigUtils.dp2px(76);
        LogUtils.logDebug("底部高度：" + bottomMargin);
        doDismiss.setLayoutParams(layoutParams3);


        View topView = findViewById(R.id.topView);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewGroup.LayoutParams layoutParams1 = topView.getLayoutParams();
        layoutParams1.height = topMargin;
        topView.setLayoutParams(layoutParams1);

        View fl_card_list = findViewById(R.id.fl_card_list);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fl_card_list.getLayoutParams();
        // The card's maximum height is what is left between the two strips minus 50 dp. For
        // example, a 2000 px screen with a 300 px bottom strip, a 150 px top strip and 50 dp of
        // 150 px leaves 1400 px. The card never gets smaller than 200 dp.
        layoutParams.matchConstraintMaxHeight = ConfigUtils.getScreenHeight() - layoutParams3.height - layoutParams1.height - ConfigUtils.dp2px(50);
        layoutParams.matchConstraintMinHeight = ConfigUtils.dp2px(200);

        floatView = findViewById(R.id.floatView);

        recyclerView = findViewById(R.id.recyclerView);
        lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, DividerItemDecoration.VERTICAL, 0, getResources().getColor(R.color.bg_f8f8f8)));
        recyclerView.setLayoutManager(lm);
        adapter = new HomeMultiTaskListAdapter(2);
        // Only the doDraw child view is handled; it and the whole-row click both go through
        // performClickItem.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.doDraw:
                        performClickItem(position, true);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                performClickItem(position, false);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Each scroll reports its vertical delta to the scene reporter under code 30031.
                SceneStateReporter.INSTANCE.reportSceneState(dy, 30031, "1");
            }
        });

        //获取数据
        if (TaskListManager.INSTANCE.isEmpty2()) {
            //拉取任务列表
            getTaskListData();
        } else {
            // Cached tasks are sorted and shown at once, then fresh data is fetched 350 ms later
            // and shown again through chanShowIndex.
            TaskListManager.INSTANCE.sortHomeTasks(activity, 1);
            ArrayList<TaskMultiItem> items = TaskListManager.INSTANCE.buildTaskItems(1);
            chanShowIndex(items);
            postDelayed(() -> getTaskListData(), 350);
        }

        //是否展示底部广告
        if ("1".equals(UserPrefs.getDictValue(activity, "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value"))) {
            // The bottom ad is requested only when the dictionary entry for low-quality ad display
            // is "1".
            final FrameLayout adLayout = findViewById(R.id.adLayout);
            MultiPriceAdManager.getInstance().showAd(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE", new MultiPriceListener() {
                @Override
                public void onAdResult(boolean hasAd) {
                    if (isDismissed) return;
                    // Whenever this result callback fires, the ad container is hidden.
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> localCache) {
                    if (isDismissed) return;

                    adLayout.removeAllViews();
                    MPAdItem adItem = MultiPriceAdManager.getInstance().getAdItem(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE");
                    // A new random tag marks the loaded ad item so that onDismiss can release
                    // exactly this ad.
                    tagForRelease = UUID.randomUUID().toString();
                    if (adItem != null) {
                        adItem.setTagForRelease(tagForRelease);
                    }
                    MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE", adLayout, adItem, new AdCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            if (isDismissed) return;

                            adLayout.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Empty until an ad loads; onDismiss resets the ad only when it holds a value.
     */
    public String tagForRelease;

    /**
     * Fast repeated clicks, a missing item or an item without a task end the method before
     * anything is logged.
     */
    private void performClickItem(int position, boolean isDrawBtn) {
        if (ClickUtils.isFastClick()) return;

        TaskMultiItem taskItem = adapter.getItem(position);
        if (taskItem == null) return;

        TasksItem task = taskItem.getTask();
        if (task == null) return;
        AnalyticsHelper.logEventWithBlock(30027, bundle -> {
            bundle.putString("type", task.getId() + "");
            bundle.putString("number", task.getCount() + "");
            // The time field is "2" for a task whose finish status is 1 and "1" for any other
            // status.
            bundle.putString("time", (task.getFinishStatus() == 1) ? "2" : "1");
            bundle.putString("scene", "1");
            bundle.putString("code", String.valueOf(task.getType()));
            bundle.putString("group", String.valueOf(task.getGroup()));
        });

        // The task action runs with source "2" and then the popup closes. Its dismissal sets
        // isDismissed, which stops the pending guide.
        TaskRewardManager.INSTANCE.handleTaskClick(activity, task, "2");
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public int getPopupLayoutId() {
        return R.layout.layout_dialog_tasklistpop;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Set after the parent's dismissal handling; from then on the delayed guide and the ad
        // callbacks return early.
        isDismissed = true;
        if (!NetInfoUtils.isEmptyOrNull(tagForRelease)) {
            MultiPriceAdManager.getInstance().resetAd(tagForRelease);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
