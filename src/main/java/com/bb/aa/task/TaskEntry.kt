/*
 * Wraps one task list row: a view type, an optional task item, its group and an extra value,
 * compared by type, item id and group type.
 */
package com.bb.aa.task

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvezo.`in`.model.response.TasksGroup
import com.dorvezo.`in`.model.response.TasksItem

class TaskEntry(
    private val itemType: Int,
    var item: TasksItem?,
    val group: TasksGroup?,
    var extra: Any? = null
) : MultiItemEntity {
    override fun getItemType(): Int = itemType
    val viewType: Int get() = itemType

    /**
     * Equality ignores extra and compares view type, item id and group type; hashCode mixes the
     * same three values, so equal rows hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TaskEntry) {
            return other.itemType == this.itemType
                && other.item?.id == this.item?.id
                && other.group?.type == this.group?.type
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = itemType
        result = 31 * result + (item?.id?.hashCode() ?: 0)
        result = 31 * result + (group?.type?.hashCode() ?: 0)
        return result
    }
}
