/*
 * Groups a list of TasksItem under an int group number and a title. The list is stored by
 * reference, so changes the caller makes after setTasksItems also show here.
 */
package com.dorvezo.in.model;

import com.dorvezo.in.model.response.TasksItem;

import java.util.ArrayList;

public class MakemoneyTaskGroupItem {
    /**
     * Defaults to 0 until set.
     */
    public int group;
    public String title;
    public ArrayList<TasksItem> tasksItems;

    public int getGroup() {
        return group;
    }

    public ArrayList<TasksItem> getTasksItems() {
        return tasksItems;
    }

    public String getTitle() {
        return title;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setTasksItems(ArrayList<TasksItem> tasksItems) {
        this.tasksItems = tasksItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
