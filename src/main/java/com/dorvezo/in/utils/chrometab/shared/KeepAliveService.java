package com.dorvezo.in.utils.chrometab.shared;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Empty service that only hands out one shared binder.
 */
public class KeepAliveService extends Service {
    /**
     * Every bind returns this same static Binder; the service does nothing else.
     */
    public final static Binder sBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return sBinder;
    }
}
