package com.bb.aa.task

import com.dorvezo.`in`.model.response.TasksItem

/** Matches tasks that are not shown on the home list. */
object HomeDisplayFilter : (TasksItem) -> Boolean {
    /**
     * Used with removeAll, so only tasks with homeDisplay 1 stay on the home list.
     */
    override fun invoke(task: TasksItem): Boolean {
        return task.homeDisplay != 1
    }
}
