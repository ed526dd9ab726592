package com.dorvezo.in.ui.tools.task;

import android.graphics.Color;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bb.aa.task.TaskEntry;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.TasksGroup;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.ui.adapter.HomeMultiTaskListAdapter;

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
        HomeMultiTaskListAdapter.bindTaskRow(helper, task);
        HomeMultiTaskListAdapter.bindTaskButton(helper.getView(R.id.btn_go), task, 0);
        // The withdraw row picked by the guide is highlighted.
        helper.itemView.setBackgroundColor(GUIDE_BACKGROUND_TAG.equals(entry.getExtra())
                ? Color.parseColor("#FFF3E0") : Color.WHITE);
        helper.addOnClickListener(R.id.btn_go);
    }

    private void convertGroup(BaseViewHolder helper, TasksGroup group) {
        if (group == null) {
            return;
        }
        HomeMultiTaskListAdapter.bindGroupRow(helper, group);
        helper.setText(R.id.tv_more, "");
    }
}
