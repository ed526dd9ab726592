package com.dorvezo.in.model.response;

public class TaskGroupListResponse extends BaseResponse {
    public TaskGroupList data;

    public TaskGroupList getData() {
        return data;
    }

    public void setData(TaskGroupList data) {
        this.data = data;
    }
}
