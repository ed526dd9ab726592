package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of GET /turntable/novice; only code and message are read.
 */
public class TurntableNoviceResponse extends BaseResponse {
}
