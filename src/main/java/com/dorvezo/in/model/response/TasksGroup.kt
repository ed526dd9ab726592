package com.dorvezo.`in`.model.response

import java.util.ArrayList

data class TasksGroup(
    //  任務組別 ID
    val groupId: Int = 0,
    //  任務組別
    val group: String = "",
    //  group name
    val name: String = "",
    //  group summary
    val summary: String = "",
    //  group icon
    val icon: String = "",
    //  task list
    val tasks: ArrayList<TasksItem>? = null,
    //  任務組別 金額
    val displayAmount: String? = "",
    //  任務組別 利潤
    val displayProfit: String? = "",

    var heapTasks: ArrayList<TasksItem>? = null,
    var type: GroupType? = null,
    //  group background
    val background: String = "",
    //  group guide
    val guide: String = "",
    val index: Int = 0,
    //  button color value
    val buttonColor: String? = "",
    val foldMode: Int = 0

) {

    /** Defaut data */
    private var dataTask: TasksItem? = null

    /** Create default data if needed. */
    fun createTaskData(): TasksItem {
        // Built on first call only, so later calls return the same TasksItem. A copy() of this
        // group starts without it, since dataTask is declared outside the constructor.
        if (dataTask == null) {
            TasksItem().apply {
                name = this@TasksGroup.name
                summary = this@TasksGroup.summary
                guide = this@TasksGroup.guide
                displayAmount = this@TasksGroup.displayAmount
                displayProfit = this@TasksGroup.displayProfit
                buttonColor = this@TasksGroup.buttonColor
                // Storing the item here is what keeps the !! below from throwing.
                this@TasksGroup.dataTask = this
            }
        }
        return dataTask!!
    }

}
