package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of GET /common/config/worker; only code and message are read.
 */
public class WorkerConfigResponse extends BaseResponse {
}
