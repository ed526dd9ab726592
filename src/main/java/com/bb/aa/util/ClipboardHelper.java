package com.bb.aa.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.app.core.context.AppContextProvider;

/**
 * Reads and writes the primary clip as text.
 */
public class ClipboardHelper {

    private static ClipboardManager manager() {
        return (ClipboardManager) AppContextProvider.get().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The clip text, or null when the clipboard is empty. */
    public static CharSequence getText() {
        ClipboardManager cm = manager();
        if (cm == null) {
            return null;
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(AppContextProvider.get());
    }

    public static void setText(CharSequence text) {
        ClipboardManager cm = manager();
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
