package com.dorvezo.in.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ads.callback.AdCallback;
import com.ads.dsp.MultiPriceAdManager;
import com.app.lib.helper.FrescoImageLoader;
import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.TaskMultiItem;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.TasksGroup;
import com.dorvezo.in.model.response.TasksItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 任务列表（任务页 mode 1，任务弹窗 mode 2）。Item types come from TaskListManager: 0 and 3 are
 * group headers, 5 is the bottom native ad, every other type is a task row.
 */
public class HomeMultiTaskListAdapter extends BaseMultiItemQuickAdapter<TaskMultiItem, BaseViewHolder> {

    private static final String AD_POSITION_BOTTOM = "AD_POSITION_TASK_PAGE_BOTTOM_NATIVE";

    /**
     * 1 = task page, 2 = task popup.
     */
    public int mode;

    /**
     * The ad position shown in a type 5 row; the page releases it when it is destroyed.
     */
    private String tagForRelease;

    /**
     * Milliseconds since the task list was loaded; cool-down rows count down from it.
     */
    private long runTime;

    public HomeMultiTaskListAdapter(int mode) {
        super(new ArrayList<>());
        this.mode = mode;
        addItemType(0, R.layout.listitem_task_group);
        addItemType(3, R.layout.listitem_task_group);
        addItemType(1, R.layout.listitem_task);
        addItemType(2, R.layout.listitem_task);
        addItemType(4, R.layout.listitem_task_tile);
        addItemType(7, R.layout.listitem_task);
        addItemType(8, R.layout.listitem_task);
        addItemType(Integer.MAX_VALUE, R.layout.listitem_task);
        addItemType(5, R.layout.listitem_task_ad);
    }

    public String getTagForRelease() {
        return tagForRelease;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskMultiItem item) {
        if (item == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 0:
            case 3:
                convertGroup(helper, item);
                break;
            case 5:
                convertAd(helper);
                break;
            default:
                convertTask(helper, item);
                break;
        }
    }

    private void convertGroup(BaseViewHolder helper, TaskMultiItem item) {
        TasksGroup group = item.getGroup();
        if (group == null) {
            return;
        }
        bindGroupRow(helper, group);
        // A header with folded tasks shows whether it is open; type 3 without children opens a page.
        TextView arrow = helper.getView(R.id.tv_more);
        if (item.hasSubItem()) {
            arrow.setText(item.isExpanded() ? "▲" : "▼");
        } else {
            arrow.setText("›");
        }
    }

    private void convertAd(BaseViewHolder helper) {
        FrameLayout container = helper.getView(R.id.fl_ad_container);
        MPAdItem adItem = MultiPriceAdManager.getInstance().getAdItem(mContext, AD_POSITION_BOTTOM);
        if (adItem == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        tagForRelease = AD_POSITION_BOTTOM;
        MultiPriceAdManager.getInstance().showAdWithoutHolder(mContext, AD_POSITION_BOTTOM, container, adItem, new AdCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                container.setVisibility(View.GONE);
            }
        });
    }

    private void convertTask(BaseViewHolder helper, TaskMultiItem item) {
        TasksItem task = item.getTask();
        if (task == null && item.getGroup() != null) {
            task = item.getGroup().createTaskData();
        }
        if (task == null) {
            return;
        }
        bindTaskRow(helper, task);
        TextView doDraw = helper.getView(R.id.doDraw);
        bindTaskButton(doDraw, task, coolDownLeft(task));
        doDraw.setSelected(task.getButtonHighlight() == 1);
        setBackgroundColor(doDraw, task.getButtonColor());
        helper.addOnClickListener(R.id.doDraw);
    }

    /**
     * A group header row (listitem_task_group): name, summary, reward and icon. TaskAdapter binds
     * its headers here too.
     */
    public static void bindGroupRow(BaseViewHolder helper, TasksGroup group) {
        helper.setText(R.id.titleTv, NetInfoUtils.nullToEmpty(group.getName()));
        helper.setText(R.id.desTv, NetInfoUtils.nullToEmpty(group.getSummary()));
        helper.setGone(R.id.desTv, !TextUtils.isEmpty(group.getSummary()));
        String reward = !TextUtils.isEmpty(group.getDisplayProfit()) ? group.getDisplayProfit() : group.getDisplayAmount();
        helper.setText(R.id.rewardTv, NetInfoUtils.nullToEmpty(reward));
        loadIcon(helper.getView(R.id.icon), group.getIcon());
    }

    /**
     * A task row (listitem_task, listitem_task_entry): name, tips, reward, icon and progress.
     * TaskAdapter binds its rows here too.
     */
    public static void bindTaskRow(BaseViewHolder helper, TasksItem task) {
        helper.setText(R.id.titleTv, NetInfoUtils.nullToEmpty(task.getName()));
        String des = !TextUtils.isEmpty(task.getCurrentTips()) ? task.getCurrentTips() : task.getSummary();
        helper.setText(R.id.desTv, NetInfoUtils.nullToEmpty(des));
        helper.setGone(R.id.desTv, !TextUtils.isEmpty(des));
        setColor((TextView) helper.getView(R.id.titleTv), task.getTitleColor());

        String reward = !TextUtils.isEmpty(task.getDisplayProfit()) ? task.getDisplayProfit()
                : !TextUtils.isEmpty(task.getDisplayAmount()) ? task.getDisplayAmount() : task.getProfit();
        helper.setText(R.id.rewardTv, NetInfoUtils.nullToEmpty(reward));
        helper.setGone(R.id.rewardTv, !TextUtils.isEmpty(reward));
        loadIcon(helper.getView(R.id.icon), task.getIcon());

        // Count tasks show how far the user has come.
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        if (task.getProgressBar() == 1 && task.getCondition() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(task.getCondition());
            progressBar.setProgress(Math.min(task.getCount(), task.getCondition()));
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A task row's button: the cool-down left, "go" (or the task's guide) while unfinished, else
     * done; only "go" can be pressed.
     */
    public static void bindTaskButton(TextView button, TasksItem task, long coolDownLeft) {
        if (coolDownLeft > 0) {
            button.setText(formatLeft(coolDownLeft));
            button.setEnabled(false);
        } else if (task.getFinishStatus() != 1) {
            button.setText(!TextUtils.isEmpty(task.getGuide()) ? task.getGuide() : button.getContext().getString(R.string.task_btn_go));
            button.setEnabled(true);
        } else {
            button.setText(R.string.task_btn_done);
            button.setEnabled(false);
        }
    }

    private static void loadIcon(SimpleDraweeView icon, String url) {
        if (!TextUtils.isEmpty(url)) {
            icon.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadImage(url, icon);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Seconds of cool-down left at the current run time; 0 when the task is not cooling down.
     */
    private long coolDownLeft(TasksItem task) {
        if (task.getCoolDownTime() <= 0) {
            return 0;
        }
        return Math.max(0, task.getCoolDownTime() - task.getLastIntervalTime() - runTime / 1000);
    }

    private static String formatLeft(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static void setColor(TextView view, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void setBackgroundColor(View view, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Refreshes the rows still cooling down at runTime (ms since the list was loaded).
     *
     * @return false when no row counts down any more, so the timer can stop
     */
    public boolean notifyAllTimerChange(long runTime) {
        long previousRunTime = this.runTime;
        this.runTime = runTime;
        boolean counting = false;
        List<TaskMultiItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            TasksItem task = data.get(i).getTask();
            if (task == null || task.getCoolDownTime() <= 0) {
                continue;
            }
            long left = coolDownLeft(task);
            long leftBefore = Math.max(0, task.getCoolDownTime() - task.getLastIntervalTime() - previousRunTime / 1000);
            if (left > 0) {
                counting = true;
            }
            // A row that just reached 0 is refreshed once more to show its button again.
            if (left > 0 || leftBefore > 0) {
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
        return counting;
    }

    /**
     * Puts the updated task into the row that shows the same task.
     *
     * @return true when such a row was found
     */
    public boolean notifyTasksItemChange(TasksItem item) {
        if (item == null) {
            return false;
        }
        List<TaskMultiItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            TaskMultiItem multiItem = data.get(i);
            TasksItem task = multiItem.getTask();
            if (task != null && task.getId() == item.getId() && task.getType() == item.getType()) {
                multiItem.task = item;
                notifyItemChanged(i + getHeaderLayoutCount());
                return true;
            }
        }
        return false;
    }

    /**
     * Cool-downs count from the next load again.
     */
    public void notifyProgressReset() {
        runTime = 0;
    }
}
