/*
 * Orders task groups by descending index, highest index first.
 */
package com.bb.aa.task

import com.dorvezo.`in`.model.response.TasksGroup

class GroupIndexComparator : Comparator<TasksGroup> {
    override fun compare(o1: TasksGroup, o2: TasksGroup): Int {
        return compareValues(-o1.index, -o2.index)
    }
}
