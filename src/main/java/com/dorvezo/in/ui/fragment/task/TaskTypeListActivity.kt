package com.dorvezo.`in`.ui.fragment.task

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bb.aa.task.TaskRewardManager
import com.bb.aa.util.ClickUtils
import com.bb.aa.util.NetInfoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.activity.base.BaseActivity

/**
 * All tasks of one folded task group (extras taskList, name); a tap starts the task as the task
 * list does.
 */
class TaskTypeListActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_task_type_list
    }

    override fun initViews() {
        setTitle(intent.getStringExtra("name"))
        leftIcon.setOnClickListener { finish() }
        @Suppress("UNCHECKED_CAST")
        val tasks = intent.getSerializableExtra("taskList") as? ArrayList<TasksItem> ?: ArrayList()
        val adapter = object : BaseQuickAdapter<TasksItem, BaseViewHolder>(R.layout.listitem_task_type, tasks) {
            override fun convert(helper: BaseViewHolder, item: TasksItem) {
                helper.setText(R.id.tv_task_name, NetInfoUtils.nullToEmpty(item.name))
                helper.setText(R.id.tv_task_summary, NetInfoUtils.nullToEmpty(item.summary))
                helper.setText(R.id.tv_task_reward, NetInfoUtils.nullToEmpty(item.displayProfit))
                helper.setText(
                    R.id.tv_task_btn,
                    if (item.finishStatus == 1) R.string.screens_task_done else R.string.screens_task_go
                )
            }
        }
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (ClickUtils.isFastClick()) return@OnItemClickListener
            val task = adapter.getItem(position) ?: return@OnItemClickListener
            TaskRewardManager.handleTaskClick(this, task, "2")
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_task_type)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }
}
