/*
 * Handles a click on a close view for the given activity: it calls a static activity helper, then
 * calls b() on the activity's k field, logging an error if that throws.
 */
package com.inmobi.ads.rendering;

import android.view.View;

import com.inmobi.media.go;

final class CloseClickListener implements View.OnClickListener {
    final InMobiAdActivity activity;

    CloseClickListener(final InMobiAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        InMobiAdActivity.access$10500(activity);
        // Any Exception thrown by k.b() is caught here and logged rather than thrown out of
        // onClick.
        try {
            activity.k.b();
            return;
        } catch (Exception exception) {
            String TAG_A = InMobiAdActivity.g;
            go.a(2, "InMobi", "SDK encountered unexpected error in processing close request");
        }
    }
}
