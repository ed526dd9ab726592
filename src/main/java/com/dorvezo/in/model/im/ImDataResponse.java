package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of GET /im/list; only code and message are read.
 */
public class ImDataResponse extends BaseResponse {
}
