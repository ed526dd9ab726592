package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class LanguageResponse extends BaseResponse {
    public ArrayList<LanguageData> data;

    public ArrayList<LanguageData> getData() {
        return data;
    }

    public void setData(ArrayList<LanguageData> data) {
        this.data = data;
    }
}
