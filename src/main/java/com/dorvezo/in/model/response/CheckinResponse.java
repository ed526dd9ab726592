/*
 * Extends BaseResponse with one SingleDay payload from the im model package, which is null until
 * set.
 */
package com.dorvezo.in.model.response;

import com.dorvezo.in.model.im.SingleDay;

public class CheckinResponse extends BaseResponse {
    public SingleDay data;

    public SingleDay getData() {
        return data;
    }

    public void setData(SingleDay data) {
        this.data = data;
    }
}
