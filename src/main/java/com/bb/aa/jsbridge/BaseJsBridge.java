package com.bb.aa.jsbridge;

import android.content.Context;

import com.app.lib.helper.WeakHandler;

/**
 * JS 桥基类：持有页面的 Context、监听与主线程 Handler。
 */
public class BaseJsBridge {
    public Context context;
    public BridgeListener listener;
    public WeakHandler handler;

    public BaseJsBridge(Context context, BridgeListener listener, WeakHandler handler) {
        this.context = context;
        this.listener = listener;
        this.handler = handler;
    }
}
