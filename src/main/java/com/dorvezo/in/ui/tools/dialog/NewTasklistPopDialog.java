/*
 * Shows the task list in a popup placed between a top strip and a bottom strip whose heights the
 * caller supplies; tapping either strip closes it. onCreate sizes these views and wires the
 * RecyclerView, its VirtualLayoutManager and the TaskAdapter. onShow then fetches the task list
 * and, when a dictionary flag allows, loads a native ad into the bottom container. A successful
 * fetch builds task entries and installs layout helpers. It then adds a balance header with a
 * single-item helper in front, sets the data and may scroll to the withdraw task as a guide.
 * Tapping a task logs it, passes it to TaskRewardManager and closes the popup.
 */
package com.dorvezo.in.ui.tools.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bb.aa.task.TaskEntry;
import com.bb.aa.task.TaskListBuilder;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.ConfigUtils;
import com.ads.callback.AdCallback;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.app.lib.helper.SceneStateReporter;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.FontUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.PriceFormatter;
import com.bb.aa.util.SharedPrefsUtil;
import com.dorvezo.in.R;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.task.NewTaskGroupListResponse;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.ui.tools.pop.ExchangeCoinPop;
import com.dorvezo.in.ui.tools.task.TaskAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.model.HttpParams;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务列表弹窗
 */
@SuppressLint("ViewConstructor")
public class NewTasklistPopDialog extends BasePopupView {

    /**
     * Pixel height given to the bottom tap-to-close strip, on top of a fixed 76dp.
     */
    public int bottomMargin;
    public BaseActivity activity;
    /**
     * Pixel height of the top tap-to-close strip.
     */
    public int topMargin;
    public RecyclerView recyclerView;
    public RelativeLayout floatView;
    public TaskAdapter adapter;
    public VirtualLayoutManager lm;
    /**
     * Random tag stamped on the loaded native ad; onDismiss uses it to release that ad.
     */
    public String tagForRelease;
    /**
     * Set in onDismiss and checked by every ad callback, so a callback that arrives late does not
     * touch the views of a closed popup.
     */
    public boolean isDismissed = false;

    public NewTasklistPopDialog(@NonNull BaseActivity activity, int topMargin, int bottomMargin) {
        super(activity);
        this.activity = activity;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.layout_dialog_tasklistpop;
    }

    /**
     * Requests the home task list; a failure is ignored, so the list simply stays as it was.
     */
    private void getTaskListData() {
        ApiRequests.fetchTaskHomeList(activity, new ApiClient.ParamsCallback<NewTaskGroupListResponse>() {
            @Override
            public void onSuccess(NewTaskGroupListResponse resp) {
                if (resp != null && resp.getData() != null) {
                    // Builds entries in mode 1 and installs that mode's layout helpers first,
                    // because refreshDataUI then inserts the header helper at the front of them.
                    ArrayList<TaskEntry> taskList = TaskListBuilder.INSTANCE.loadTasks(activity, resp.getData(), 1);
                    lm.setLayoutHelpers(TaskListBuilder.INSTANCE.getLayoutHelpers(1));
                    refreshDataUI(taskList);
                    // Data is set here, after refreshDataUI, so the header and its helper are in
                    // place before the rows bind.
                    chanShowIndex(taskList);
                }
            }

            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onFailure(int statusCode, String responseBody, NewTaskGroupListResponse resp) {

            }
        });
    }

    /**
     * Sets the adapter data; an empty or null list clears the adapter and skips the guide.
     */
    private void chanShowIndex(ArrayList<TaskEntry> taskList) {
        if (taskList == null || taskList.size() == 0) {
            adapter.setNewData(null);
            return;
        }
        adapter.setNewData(taskList);
        if (UserPrefs.shouldShowWithdrawGuide(activity)) {
            // A negative index means there is no withdraw task, so no guide is shown.
            int index = TaskListBuilder.INSTANCE.findWithdrawIndex(adapter.getData());
            if (index >= 0) {
                TaskEntry item = adapter.getItem(index);
                if (item != null) {
                    // Marks the entry with the extra value that carries its guide background and
                    // records in preferences that the guide has been shown.
                    item.setExtra("GUIDE_BACKGROUND_TAG");
                    SharedPrefsUtil.put(activity, "HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE", true);
                    // The scroll is delayed 500 ms and skipped if the popup is no longer shown.
                    postDelayed(() -> {
                        if (isShown()) {
                            // Adapter positions count the header rows, so with one header the task
                            // at index 3 scrolls to position 4.
                            recyclerView.smoothScrollToPosition(index + adapter.getHeaderLayoutCount());
                        }

                    }, 500);
                }
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LinearLayout doDismiss = findViewById(R.id.doDismiss);
        doDismiss.setOnClickListener(v -> dismiss());
        ViewGroup.LayoutParams dismissLP = doDismiss.getLayoutParams();
        // The bottom strip's height is bottomMargin plus 76dp; tapping it closes the popup.
        dismissLP.height = bottomMargin + ConfigUtils.dp2px(76);
        LogUtils.logDebug("底部高度：" + bottomMargin);
        doDismiss.setLayoutParams(dismissLP);
        View topView = findViewById(R.id.topView);
        topView.setOnClickListener(v -> dismiss());
        ViewGroup.LayoutParams topLP = topView.getLayoutParams();
        topLP.height = topMargin;
        topView.setLayoutParams(topLP);
        View flListLayout = findViewById(R.id.fl_card_list);
        ConstraintLayout.LayoutParams contentLP = (ConstraintLayout.LayoutParams) flListLayout.getLayoutParams();
        // The list may grow only to the screen height minus both strips and 50dp; for example, a
        // 2000 px screen with a 300 px bottom strip, a 200 px top strip and 150 px for 50dp gives
        // 1350 px. It never shrinks below 200dp.
        contentLP.matchConstraintMaxHeight = ConfigUtils.getScreenHeight() - dismissLP.height - topLP.height - ConfigUtils.dp2px(50.0F);
        contentLP.matchConstraintMinHeight = ConfigUtils.dp2px(200.0F);
        floatView = findViewById(R.id.floatView);
        recyclerView = findViewById(R.id.recyclerView);
        lm = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(lm);
        // The adapter shares the layout manager, whose helpers must match the rows it lays out.
        adapter = new TaskAdapter(lm);
        // The go button and a tap on the whole row both lead to the same click handling.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_go) {
                TaskEntry entry = (TaskEntry) adapter.getItem(position);
                performClickItem(entry);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TaskEntry entry = (TaskEntry) adapter.getItem(position);
            performClickItem(entry);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Every scroll event reports its vertical distance dy under scene 30031.
                super.onScrolled(recyclerView, dx, dy);
                //dy滚动距离
                //页面滚动状态变化上报
                SceneStateReporter.INSTANCE.reportSceneState(dy, 30031, "1");
            }
        });
    }

    /**
     * 任务item点击
     */
    private void performClickItem(TaskEntry entry) {
        // Repeated taps are dropped by the fast-click guard, and a missing entry or task item is
        // ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (entry == null) return;
        TasksItem item = entry.getItem();
        if (item == null) return;
        AnalyticsHelper.logEventWithBlock(30027, bundle -> {
            bundle.putString("type", item.getId() + "");
            bundle.putString("number", item.getCount() + "");
            // time is "2" when finishStatus is 1 and "1" otherwise; scene "1" marks clicks made
            // from this popup.
            bundle.putString("time", item.getFinishStatus() == 1 ? "2" : "1");
            bundle.putString("scene", "1");
            bundle.putString("code", String.valueOf(item.getType()));
            bundle.putString("group", String.valueOf(item.getGroup()));
        });
        // The task is handled with source "2", and the popup then closes in every case.
        TaskRewardManager.INSTANCE.handleTaskClick(activity, item, "2");
        dismiss();
    }

    /**
     * 刷新数据
     */
    private void refreshDataUI(ArrayList<TaskEntry> taskList) {
        if (taskList == null || taskList.size() == 0) {
            adapter.setNewData(null);
            return;
        }
        // The header is inflated only once; later refreshes keep the existing header.
        if (adapter.getHeaderLayoutCount() == 0) {
            View taskpopExchangeLayout = LayoutInflater.from(activity).inflate(R.layout.layout_taskpop_exchange, null);
            TickerView et_activity_coin = taskpopExchangeLayout.findViewById(R.id.et_activity_coin);
            TickerView et_withdraw_balance = taskpopExchangeLayout.findViewById(R.id.et_withdraw_balance);
            et_withdraw_balance.setTypeface(FontUtils.getImpactTypeface());
            et_activity_coin.setTypeface(FontUtils.getImpactTypeface());
            if (UserPrefs.profitAccountInfo != null) {
                // Shows "0" for an empty profit and "0.0" for an empty balance; if no account info
                // is loaded, the tickers keep their layout text.
                if (NetInfoUtils.isEmptyOrNull(UserPrefs.profitAccountInfo.getProfit()))
                    et_activity_coin.setText("0");
                else
                    et_activity_coin.setText(NetInfoUtils.nullToEmpty(UserPrefs.profitAccountInfo.getProfit()));
                if (NetInfoUtils.isEmptyOrNull(UserPrefs.profitAccountInfo.getBalance()))
                    et_withdraw_balance.setText("0.0");
                else
                    et_withdraw_balance.setText(PriceFormatter.formatString(UserPrefs.profitAccountInfo.getBalance()));
            }
            LinearLayout withdraw_layout = taskpopExchangeLayout.findViewById(R.id.withdraw_layout);
            //用户兑换金币
            withdraw_layout.setOnClickListener(view -> {
                // Opens the coin exchange popup with source "4" and closes this one.
                ExchangeCoinPop.Companion.show(activity, "4");
                dismiss();
            });
            //添加挂件
            TaskListBuilder.INSTANCE.getLayoutHelpers(1).add(0, new SingleLayoutHelper());
            // A SingleLayoutHelper is inserted at index 0 so that the header row gets its own
            // single-item layout ahead of the task rows; the helpers are then handed to lm again.
            lm.setLayoutHelpers(TaskListBuilder.INSTANCE.getLayoutHelpers(1));
            //放置挂件内容
            adapter.setHeaderView(taskpopExchangeLayout);
        } else if (adapter.getHeaderLayoutCount() > 0) {
            // When the header already exists, only the front helper is inserted again and the
            // helpers are reapplied.
            TaskListBuilder.INSTANCE.getLayoutHelpers(1).add(0, new SingleLayoutHelper());
            lm.setLayoutHelpers(TaskListBuilder.INSTANCE.getLayoutHelpers(1));
        }
    }


    @Override
    public void onShow() {
        super.onShow();
        // Loading starts on every show, so each time the popup opens the task data and the ad are
        // requested again.
        getTaskListData();
        showBottomAd();
    }

    private void showBottomAd() {
        // The native ad is requested only when the dictionary value is "1".
        if ("1".equals(UserPrefs.getDictValue(activity, "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value"))) {
            FrameLayout contentni = findViewById(R.id.rl_content);
            MultiPriceAdManager.getInstance().showAd(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE", new MultiPriceListener() {
                @Override
                public void onAdResult(boolean isShowAd) {
                    if (isDismissed) {
                        return;
                    }
                    // This result callback hides the ad container, whatever the value of isShowAd.
                    contentni.setVisibility(GONE);
                }

                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adResponseConcurrentHashMap) {
                    if (isDismissed) {
                        return;
                    }
                    // Clears any earlier ad view before rendering the newly loaded one.
                    contentni.removeAllViews();
                    MPAdItem adItem = MultiPriceAdManager.getInstance().getAdItem(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE");
                    // A fresh tag is created on each load and stored for onDismiss; it is set on
                    // the item only when the item is not null.
                    tagForRelease = UUID.randomUUID().toString();
                    if (null != adItem) {
                        adItem.setTagForRelease(tagForRelease);
                    }
                    MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE", contentni, adItem, new AdCallback() {
                        @Override
                        public void onError() {
                            if (isDismissed) {
                                return;
                            }
                            // A render error hides the container, unless the popup has already
                            // been dismissed.
                            contentni.setVisibility(GONE);
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                }
            });
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Set after the base dismissal, so any ad callback that arrives later does nothing.
        isDismissed = true;
        // Releases the ad only when a tag was created, which means an ad load reached this popup.
        if (!NetInfoUtils.isEmptyOrNull(tagForRelease)) {
            MultiPriceAdManager.getInstance().resetAd(tagForRelease);
        }
    }

}
