/*
 * Extends BaseResponse with a list of TasksItem entries, the same element type MemberHomeData
 * carries in its tasks field.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class TaskResponse extends BaseResponse {
    public ArrayList<TasksItem> data;

    public ArrayList<TasksItem> getData() {
        return data;
    }

    public void setData(ArrayList<TasksItem> data) {
        this.data = data;
    }
}
