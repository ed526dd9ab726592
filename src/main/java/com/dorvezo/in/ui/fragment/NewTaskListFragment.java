package com.dorvezo.in.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.task.TaskEntry;
import com.bb.aa.task.TaskListBuilder;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.TypeMarker;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.model.task.NewTaskGroupListResponse;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.dorvezo.in.ui.tools.task.TaskAdapter;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Task tab of the offline mode: the v2 task list (GET /v2/task/list) built by TaskListBuilder.
 */
@TypeMarker
public class NewTaskListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public VirtualLayoutManager lm;
    public TaskAdapter adapter;

    @Override
    public int initInflateView() {
        return R.layout.fragment_new_task_list;
    }

    @Override
    public void initViews() {
        // A home tab: a title without the back arrow.
        ((android.widget.TextView) rootView.findViewById(R.id.titleTv)).setText(R.string.screens_tasks);
        rootView.findViewById(R.id.leftIcon).setVisibility(android.view.View.GONE);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        lm = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(lm);
        adapter = new TaskAdapter(lm);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_go) {
                performClickItem((TaskEntry) adapter.getItem(position));
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> performClickItem((TaskEntry) adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void fetchData() {
        getInitData();
    }

    @Override
    public void getInitData() {
        ApiRequests.fetchTaskListV2(activity, new ApiClient.ParamsCallback<NewTaskGroupListResponse>() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(NewTaskGroupListResponse resp) {
                if (isActivityDestroy()) return;
                finishRefresh();
                if (resp != null && resp.getData() != null) {
                    ArrayList<TaskEntry> taskList = TaskListBuilder.INSTANCE.loadTasks(activity, resp.getData(), 0);
                    lm.setLayoutHelpers(TaskListBuilder.INSTANCE.getLayoutHelpers(0));
                    adapter.setNewData(taskList);
                }
            }

            @Override
            public void onFailure(int code, String msg, NewTaskGroupListResponse resp) {
                if (isActivityDestroy()) return;
                finishRefresh();
                ToastUtils2.show(activity, msg == null ? getString(R.string.getdata_fail) : msg);
            }
        });
    }

    private void performClickItem(TaskEntry entry) {
        if (ClickUtils.isFastClick() || entry == null) {
            return;
        }
        TasksItem item = entry.getItem();
        if (item == null) return;
        AnalyticsHelper.logEventWithBlock(30027, bundle -> {
            bundle.putString("type", item.getId() + "");
            bundle.putString("code", String.valueOf(item.getType()));
            bundle.putString("group", String.valueOf(item.getGroup()));
            bundle.putString("scene", "2");
        });
        TaskRewardManager.INSTANCE.handleTaskClick(activity, item, "2");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if ("REFRESHDATA_WHEN_FINISH_TASK".equals(msg) || "LOGIN_SUCCESS".equals(msg)) {
            if (isDataInitiated) {
                getInitData();
            }
        }
    }
}
