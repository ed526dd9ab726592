package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of GET /account/status; only code and message are read.
 */
public class AccountStatusResponse extends BaseResponse {
}
