/*
 * Shows, hides and checks the soft keyboard for an EditText through the system InputMethodManager;
 * the check uses window insets where the platform offers them.
 */
package com.bb.aa.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @ClassName: KeyboardUtils
 * @Description: Keyboard Utils
 */

public class KeyboardUtils {


    public static void hideKeyboard(final EditText editableArea, final Context context) {
        // A null view or context makes this a no-op; the keyboard is hidden for the window the
        // view is attached to.
        if (editableArea != null && context != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editableArea.getWindowToken(), 0); // hide
        }
    }

    public static boolean isKeyboardShown(final Activity activity, final EditText editableArea) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // From API 30 the root window insets report IME visibility directly; insets are null when
        // the decor view is not attached, so that case falls through to the older check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                return insets.isVisible(WindowInsets.Type.ime());
            }
        }
        // On older releases isActive reports whether this view is the input method's current target,
        // not whether the keyboard is visible.
        if (imm.isActive(editableArea)) {
            return true;  // isOpen
        } else {
            return false;
        }
    }

    public static void showKeyboard(final EditText editableArea, final Context context) {
        if (editableArea != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Requests the keyboard for the view and then also issues a forced toggle; a null view
            // does nothing, but the context must be non-null.
            imm.showSoftInput(editableArea, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }


}
