/*
 * Orders home tasks by a key computed the same way for both items, giving bands in ascending
 * order: group 8 or 12 first, then finishStatus 0, then types 8 and 14 and other statuses, then
 * finishStatus 1 last. Within a band a higher homeIndex sorts first. Types 8 and 14 use homeIndex
 * alone, whatever their finishStatus.
 */
package com.bb.aa.task

import com.dorvezo.`in`.model.response.TasksItem

class TaskDisplayComparator : Comparator<TasksItem> {
    override fun compare(o1: TasksItem, o2: TasksItem): Int {
        var v1 = Int.MIN_VALUE
        when {
            o1.group == 8 ||
            o1.group == 12 -> {
                v1 = Int.MIN_VALUE
            }
            o1.type == 8 -> {
                v1 = -o1.homeIndex
            }
            o1.type == 14 -> {
                v1 = -o1.homeIndex
            }
            o1.finishStatus == 0 -> {
                // Example: homeIndex 3 gives -2147383651. This sorts after every group 8 or 12
                // task. It also sorts before any key from -homeIndex while homeIndex stays small.
                v1 = -2147383648 - o1.homeIndex
            }
            o1.finishStatus == 1 -> {
                // Example: homeIndex 5 gives Int.MAX_VALUE - 5, which sorts after homeIndex 10's
                // Int.MAX_VALUE - 10.
                v1 = Int.MAX_VALUE - o1.homeIndex
            }
            else -> {
                v1 = -o1.homeIndex
            }
        }
        var v2 = Int.MIN_VALUE
        when {
            o2.group == 8 ||
            o2.group == 12 -> {
                v2 = Int.MIN_VALUE
            }
            o2.type == 8 -> {
                v2 = -o2.homeIndex
            }
            o2.type == 14 -> {
                v2 = -o2.homeIndex
            }
            o2.finishStatus == 0 -> {
                v2 = -2147383648 - o2.homeIndex
            }
            o2.finishStatus == 1 -> {
                v2 = Int.MAX_VALUE - o2.homeIndex
            }
            else -> {
                v2 = -o2.homeIndex
            }
        }
        return compareValues(v1, v2)
    }
}
