/*
 * Wraps a single FindData object in data on top of BaseResponse; data is null until set.
 */
package com.dorvezo.in.model.response;

public class FindResponse extends BaseResponse {

    public FindData data;

    public FindData getData() {
        return data;
    }

    public void setData(FindData data) {
        this.data = data;
    }
}
