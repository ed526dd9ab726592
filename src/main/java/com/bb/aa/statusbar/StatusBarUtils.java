package com.bb.aa.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar styling for the pages. The coloured status bar is drawn by the SystemBarTint view that
 * BaseActivity adds, which needs a translucent status bar; pages with their own header draw under
 * a fully transparent bar. The task page is light, so it gets dark status-bar icons.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Translucent status bar, so the tint view added by BaseActivity shows the page colour. */
    public static void applyStatusBarColor(Activity activity) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Applies the status-bar colour again (older systems lose it after resume). */
    public static void refreshStatusBar(Activity activity) {
        applyStatusBarColor(activity);
    }

    /** The page draws under a fully transparent status bar. */
    public static void setTransparent(Activity activity) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Pages with a dark header: light status-bar icons. */
    public static void applyStatusBarStyle(Activity activity) {
        setLightIcons(activity, true);
    }

    /** The task page has a light background: dark status-bar icons while it is current. */
    public static void onTaskPageShown(Activity activity) {
        setLightIcons(activity, false);
    }

    public static void onTaskPageHidden(Activity activity) {
        setLightIcons(activity, true);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static void setLightIcons(Activity activity, boolean lightIcons) {
        Window window = window(activity);
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightIcons) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static Window window(Activity activity) {
        return activity == null ? null : activity.getWindow();
    }
}
