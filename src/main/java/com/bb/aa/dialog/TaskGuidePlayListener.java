/*
 * Connects the guide dialog's play button to the task list: pressing play simulates a click on the
 * doDraw view inside the given view, then logs event 30036 with the task id and the user's
 * trial-day index.
 */
package com.bb.aa.dialog;

import android.view.View;

import com.app.lib.helper.UserPrefs;
import com.bb.aa.util.AnalyticsHelper;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.ui.tools.dialog.TaskPopGuideDialog;
import com.dorvezo.in.ui.tools.dialog.TasklistPopDialog;

public class TaskGuidePlayListener implements TaskPopGuideDialog.OnClickPlayListener {


    public final TasklistPopDialog dialog;
    public final View view;
    public final TasksItem item;

    public TaskGuidePlayListener(TasklistPopDialog dialog, View view, TasksItem item) {
        this.dialog = dialog;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClickPlay() {

        // 触发 doDraw 点击
        view.findViewById(R.id.doDraw).performClick();
        // 数据上报
        AnalyticsHelper.logEventWithBlock(30036, bundle -> {
            bundle.putString("taskid", item.getId()+"");
            bundle.putString("type",UserPrefs.getTrialDayIndex(dialog.activity)+"");
        });
    }
}
