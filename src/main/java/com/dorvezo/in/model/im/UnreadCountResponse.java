package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of GET /im/unread; only code and message are read.
 */
public class UnreadCountResponse extends BaseResponse {
}
