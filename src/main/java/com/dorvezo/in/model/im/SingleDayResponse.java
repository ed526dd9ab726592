package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.BaseResponse;
import java.util.ArrayList;

/**
 * Check-in calendar of GET /checkin.
 */
public class SingleDayResponse extends BaseResponse {
    public ArrayList<SingleDay> data;

    public ArrayList<SingleDay> getData() {
        return data;
    }

    public void setData(ArrayList<SingleDay> data) {
        this.data = data;
    }
}
