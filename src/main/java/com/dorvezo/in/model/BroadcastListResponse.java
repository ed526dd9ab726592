package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

import java.util.ArrayList;

/**
 * Answer of GET /broadcast/list: the latest withdrawal notices, one display line each
 * (FlipperNotificationView).
 */
public class BroadcastListResponse extends BaseResponse {
    public ArrayList<String> data;
}
