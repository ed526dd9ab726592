package com.dorvezo.in.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvezo.in.model.response.TasksGroup;
import com.dorvezo.in.model.response.TasksItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the task page grid (4 columns). itemType: 0 group title (foldMode 3), 1 task,
 * 2 chain novice withdraw, 3 group header (foldMode 1/2), 4 ad video, 5 bottom native ad, 7 chip,
 * 8 task folded under a header. Headers (types 0 and 3) are level 0 and may hold folded tasks as
 * sub items (the BRVAH 2.x expandable-item members: isExpanded/setExpanded, getSubItems, hasSubItem,
 * addSubItem, getLevel); subCount is the number of columns a row takes (4 full width, 2 half,
 * 1 quarter).
 */
public class TaskMultiItem implements MultiItemEntity {
    public int itemType;
    public TasksItem task;
    public TasksGroup group;
    public TaskMultiUI ui;
    public int subCount;

    private boolean expanded = false;
    private List<TaskMultiItem> subItems;

    public TaskMultiItem(int itemType, TasksItem task, TasksGroup group) {
        this(itemType, task, group, null, 4);
    }

    public TaskMultiItem(int itemType, TasksItem task, TasksGroup group, TaskMultiUI ui) {
        this(itemType, task, group, ui, 4);
    }

    public TaskMultiItem(int itemType, TasksItem task, TasksGroup group, TaskMultiUI ui, int subCount) {
        this.itemType = itemType;
        this.task = task;
        this.group = group;
        this.ui = ui;
        this.subCount = subCount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getLevel() {
        return itemType == 0 || itemType == 3 ? 0 : 1;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<TaskMultiItem> getSubItems() {
        return subItems;
    }

    public boolean hasSubItem() {
        return subItems != null && !subItems.isEmpty();
    }

    public void addSubItem(TaskMultiItem subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    public TasksItem getTask() {
        return task;
    }

    public TasksGroup getGroup() {
        return group;
    }

    public TaskMultiUI getUi() {
        return ui;
    }

    public int getSubCount() {
        return subCount;
    }

    /**
     * Columns taken in the 4-column grid; anything outside 1..4 takes the full row.
     */
    public int getSpanSize() {
        return subCount >= 1 && subCount <= 4 ? subCount : 4;
    }

    /**
     * Equal rows survive a reload: same type, same group (id and type) and same task id. Used to
     * carry the expanded state of a header over to the rebuilt list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskMultiItem)) return false;
        TaskMultiItem other = (TaskMultiItem) o;
        if (itemType != other.itemType) return false;
        if ((group == null) != (other.group == null)) return false;
        if (group != null && (group.getGroupId() != other.group.getGroupId() || group.getType() != other.group.getType())) {
            return false;
        }
        if ((task == null) != (other.task == null)) return false;
        return task == null || task.getId() == other.task.getId();
    }

    @Override
    public int hashCode() {
        int result = itemType;
        result = 31 * result + (group != null ? group.getGroupId() : 0);
        result = 31 * result + (task != null ? Long.hashCode(task.getId()) : 0);
        return result;
    }
}
