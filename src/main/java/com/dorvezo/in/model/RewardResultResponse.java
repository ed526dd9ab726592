package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of GET / POST /incentive/time; only code and message are read.
 */
public class RewardResultResponse extends BaseResponse {
}
