package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.BaseResponse;
import java.util.ArrayList;

/**
 * Messages of one conversation (GET /im/{id}, /im/{id}/more).
 */
public class ImMessageResponse extends BaseResponse {
    public ArrayList<ImMessage> data;

    public ArrayList<ImMessage> getData() {
        return data;
    }

    public void setData(ArrayList<ImMessage> data) {
        this.data = data;
    }
}
