/*
 * Carries a list of CategorySubItem entries in data on top of BaseResponse; CategorySubItem comes
 * from the parent model package.
 */
package com.dorvezo.in.model.response;

import com.dorvezo.in.model.CategorySubItem;

import java.util.ArrayList;

public class HomeResponse extends BaseResponse {

    public ArrayList<CategorySubItem> data;

    public ArrayList<CategorySubItem> getData() {
        return data;
    }

    public void setData(ArrayList<CategorySubItem> data) {
        this.data = data;
    }
}
