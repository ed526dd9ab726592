package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of GET /im/addressbook; only code and message are read.
 */
public class ImLinkManResponse extends BaseResponse {
}
