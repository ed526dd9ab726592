package com.app.core.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Custom Tabs 服务连接回调（ServiceConnection 转发）。
 */
public interface ConnectionCallback {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
