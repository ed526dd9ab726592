package com.bb.aa.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.dorvezo.in.ui.App;

/**
 * Toast 工具类：所有弹出提示都经过这里。
 * Text that is null or empty shows nothing; any thread may call it (the toast is posted to the main looper).
 */
public class ToastUtils2 {

    /** type 1: coins received */
    public static final int TYPE_COINS = 1;
    /** type 2: wrong answer */
    public static final int TYPE_WRONG = 2;
    /** type 3: box animation */
    public static final int TYPE_BOX = 3;
    /** type 5: exchange success */
    public static final int TYPE_EXCHANGE = 5;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast lastToast;

    private ToastUtils2() {
    }

    private static Context appContext(Context context) {
        if (context != null) {
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return App.getInstance();
    }

    private static void showInternal(final Context context, final CharSequence text, final int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context ctx = appContext(context);
        if (ctx == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
                if (gravity != 0) {
                    lastToast.setGravity(gravity, 0, 0);
                }
                lastToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static CharSequence text(Context context, int resId) {
        Context ctx = appContext(context);
        if (ctx == null || resId == 0) {
            return null;
        }
        return ctx.getString(resId);
    }

    // ---- text, application context ----

    public static void show(CharSequence msg) {
        showInternal(null, msg, 0);
    }

    public static void showToast(CharSequence msg) {
        showInternal(null, msg, 0);
    }

    public static void showText(CharSequence msg) {
        showInternal(null, msg, 0);
    }

    public static void showToastMessage(CharSequence msg) {
        showInternal(null, msg, 0);
    }

    // ---- resource, application context ----

    public static void show(int resId) {
        showInternal(null, text(null, resId), 0);
    }

    public static void showToast(int resId) {
        showInternal(null, text(null, resId), 0);
    }

    public static void showToastRes(int resId) {
        showInternal(null, text(null, resId), 0);
    }

    public static void showTextRes(int resId) {
        showInternal(null, text(null, resId), 0);
    }

    // ---- text with context ----

    public static void show(Context context, CharSequence msg) {
        showInternal(context, msg, 0);
    }

    public static void showText(Context context, CharSequence msg) {
        showInternal(context, msg, 0);
    }

    public static void showTextToast(Context context, CharSequence msg) {
        showInternal(context, msg, 0);
    }

    public static void showToast(Context context, CharSequence msg) {
        showInternal(context, msg, 0);
    }

    public static void showMessage(Context context, CharSequence msg) {
        showInternal(context, msg, 0);
    }

    public static void showError(Context context, CharSequence msg) {
        showInternal(context, msg, 0);
    }

    // ---- resource with context ----

    public static void show(Context context, int resId) {
        showInternal(context, text(context, resId), 0);
    }

    public static void showToast(Context context, int resId) {
        showInternal(context, text(context, resId), 0);
    }

    public static void showRes(Context context, int resId) {
        showInternal(context, text(context, resId), 0);
    }

    public static void showResource(Context context, int resId) {
        showInternal(context, text(context, resId), 0);
    }

    public static void showResToast(Context context, int resId) {
        showInternal(context, text(context, resId), 0);
    }

    public static void showToastRes(Context context, int resId) {
        showInternal(context, text(context, resId), 0);
    }

    // ---- typed toasts (coins / wrong answer / box / exchange) ----

    /**
     * Typed toast: 1 coins received, 2 wrong answer, 3 box animation, 5 exchange success.
     * Reward toasts are shown in the middle of the screen; the others like a plain toast.
     */
    public static void show(Context context, CharSequence msg, int type) {
        int gravity = (type == TYPE_COINS || type == TYPE_BOX || type == TYPE_EXCHANGE) ? Gravity.CENTER : 0;
        showInternal(context, msg, gravity);
    }

    public static void showTypedToast(Context context, CharSequence msg, int type) {
        show(context, msg, type);
    }

    public static void showStyledToast(Context context, CharSequence msg, int type) {
        show(context, msg, type);
    }

    /** type is the answer state: 1 right (coins), 2 wrong. */
    public static void showResultToast(Context context, CharSequence msg, int type) {
        show(context, msg, type);
    }
}
