package com.dorvezo.in.ui.tools.task;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.app.lib.helper.FrescoImageLoader;
import com.bb.aa.task.TaskEntry;
import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.TasksGroup;
import com.dorvezo.in.model.response.TasksItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 任务弹窗（v2）的列表。Entry types come from TaskListBuilder: 1 group header, 8 slide group, 9 chip
 * group, 3/4 image tasks, 5 count tasks, 6 bar tasks, 7 icon tasks. The layout helpers that place
 * each range are set on the VirtualLayoutManager by the caller; rows follow the data order.
 */
public class TaskAdapter extends BaseMultiItemQuickAdapter<TaskEntry, BaseViewHolder> {

    public static final String GUIDE_BACKGROUND_TAG = "GUIDE_BACKGROUND_TAG";

    private final VirtualLayoutManager layoutManager;

    public TaskAdapter(VirtualLayoutManager lm) {
        super(new ArrayList<>());
        this.layoutManager = lm;
        addItemType(1, R.layout.listitem_task_group);
        addItemType(8, R.layout.listitem_task_group);
        addItemType(9, R.layout.listitem_task_group);
        addItemType(3, R.layout.listitem_task_entry);
        addItemType(4, R.layout.listitem_task_entry);
        addItemType(5, R.layout.listitem_task_entry);
        addItemType(6, R.layout.listitem_task_entry);
        addItemType(7, R.layout.listitem_task_entry);
        addItemType(0, R.layout.listitem_task_entry);
        addItemType(Integer.MAX_VALUE, R.layout.listitem_task_entry);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntry entry) {
        if (entry == null) {
            return;
        }
        TasksItem task = entry.getItem();
        if (task == null) {
            convertGroup(helper, entry.getGroup());
            return;
        }
        helper.setText(R.id.titleTv, NetInfoUtils.nullToEmpty(task.getName()));
        String des = !TextUtils.isEmpty(task.getCurrentTips()) ? task.getCurrentTips() : task.getSummary();
        helper.setText(R.id.desTv, NetInfoUtils.nullToEmpty(des));
        helper.setGone(R.id.desTv, !TextUtils.isEmpty(des));
        String reward = !TextUtils.isEmpty(task.getDisplayProfit()) ? task.getDisplayProfit() : task.getDisplayAmount();
        helper.setText(R.id.rewardTv, NetInfoUtils.nullToEmpty(reward));
        SimpleDraweeView icon = helper.getView(R.id.icon);
        if (!TextUtils.isEmpty(task.getIcon())) {
            icon.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadImage(task.getIcon(), icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        boolean canDo = task.getFinishStatus() == 1;
        helper.setText(R.id.btn_go, canDo
                ? (!TextUtils.isEmpty(task.getGuide()) ? task.getGuide() : mContext.getString(R.string.task_btn_go))
                : mContext.getString(R.string.task_btn_done));
        helper.getView(R.id.btn_go).setEnabled(canDo);
        // The withdraw row picked by the guide is highlighted.
        helper.itemView.setBackgroundColor(GUIDE_BACKGROUND_TAG.equals(entry.getExtra())
                ? Color.parseColor("#FFF3E0") : Color.WHITE);
        helper.addOnClickListener(R.id.btn_go);
    }

    private void convertGroup(BaseViewHolder helper, TasksGroup group) {
        if (group == null) {
            return;
        }
        helper.setText(R.id.titleTv, NetInfoUtils.nullToEmpty(group.getName()));
        helper.setText(R.id.desTv, NetInfoUtils.nullToEmpty(group.getSummary()));
        helper.setGone(R.id.desTv, !TextUtils.isEmpty(group.getSummary()));
        String reward = !TextUtils.isEmpty(group.getDisplayProfit()) ? group.getDisplayProfit() : group.getDisplayAmount();
        helper.setText(R.id.rewardTv, NetInfoUtils.nullToEmpty(reward));
        helper.setText(R.id.tv_more, "");
        SimpleDraweeView icon = helper.getView(R.id.icon);
        if (!TextUtils.isEmpty(group.getIcon())) {
            icon.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadImage(group.getIcon(), icon);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
