/*
 * Orders tasks by descending index, so the highest index sorts first.
 */
package com.bb.aa.task

import com.dorvezo.`in`.model.response.TasksItem

class TaskIndexComparator : Comparator<TasksItem> {
    override fun compare(o1: TasksItem, o2: TasksItem): Int {
        return compareValues(-o1.index, -o2.index)
    }
}
