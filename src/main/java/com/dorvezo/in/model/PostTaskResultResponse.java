package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of POST /task/group/count, /v2/task/{group}/{id}/count; only code and message are read.
 */
public class PostTaskResultResponse extends BaseResponse {
}
