package com.dorvezo.in.model;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of GET /account/status: whether the server holds withdrawals until the Paytm KYC is done.
 */
public class AccountStatusResponse extends BaseResponse {
    public UserPrefs.AccountStatus data;

    public UserPrefs.AccountStatus getData() {
        return data;
    }
}
