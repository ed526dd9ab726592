/*
 * Forwards Custom Tabs service connect and disconnect events to a ConnectionCallback. The callback
 * is held only through a weak reference, so this connection does not keep it reachable. Once the
 * callback has been collected, both events are silently dropped.
 */
package com.dorvezo.in.utils.chrometab.shared;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import com.app.core.customtabs.ConnectionCallback;

import java.lang.ref.WeakReference;

/**
 * Implementation for the CustomTabsServiceConnection that avoids leaking the
 * ConnectionCallback
 */
public class ServiceConnection extends CustomTabsServiceConnection {
    public WeakReference<ConnectionCallback> mConnectionCallback;

    public ServiceConnection(ConnectionCallback connectionCallback) {
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // Read once into a local so the null check and the call use the same referent.
        ConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) connectionCallback.onServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) connectionCallback.onServiceDisconnected();
    }
}
