package com.app.lib.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    /**
     * A weak reference, so pending messages don't keep the listener alive; once it is collected,
     * messages are dropped.
     */
    public final WeakReference<MessageListener> listenerRef;

    /**
     * Binds to the calling thread's Looper, which must exist; messages go to the callback, which
     * is held strongly (callers pass anonymous callbacks that nothing else keeps).
     */
    public WeakHandler(Handler.Callback callback) {
        super(callback);
        this.listenerRef = new WeakReference<>(null);
    }

    public WeakHandler() {
        this.listenerRef = new WeakReference<>(null);
    }

    public WeakHandler(Looper looper) {
        super(looper);
        this.listenerRef = new WeakReference<>(null);
    }

    /**
     * Binds to the calling thread's Looper, which must exist.
     */
    public WeakHandler(MessageListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }
    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    /** Runs r on this handler's thread after delayMillis. */
    public boolean runDelayed(Runnable r, long delayMillis) {
        return postDelayed(r, delayMillis);
    }

    // 消息监听接口
    public interface MessageListener {
        void onMessage(Message msg);
    }
}
