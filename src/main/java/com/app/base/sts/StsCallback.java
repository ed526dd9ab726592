package com.app.base.sts;

import com.dorvezo.in.ui.tools.fastplay.sts.StsTokenInfo;

public interface StsCallback {
    void onStsTokenReady(StsTokenInfo tokenInfo);

    void onFail();
}
