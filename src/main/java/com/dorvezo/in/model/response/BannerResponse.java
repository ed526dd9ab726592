/*
 * Extends BaseResponse with a data list typed by BaseBannerItem, so entries may be any subtype of
 * it. The list is null until set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class BannerResponse extends BaseResponse {
    public ArrayList<BaseBannerItem> data;

    public ArrayList<BaseBannerItem> getData() {
        return data;
    }

    public void setData(ArrayList<BaseBannerItem> data) {
        this.data = data;
    }
}
