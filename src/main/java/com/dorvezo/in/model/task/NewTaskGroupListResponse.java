package com.dorvezo.in.model.task;

import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.TasksGroup;
import java.util.ArrayList;

public class NewTaskGroupListResponse extends BaseResponse {
    public ArrayList<TasksGroup> data;

    public ArrayList<TasksGroup> getData() {
        return data;
    }

    public void setData(ArrayList<TasksGroup> data) {
        this.data = data;
    }
}
