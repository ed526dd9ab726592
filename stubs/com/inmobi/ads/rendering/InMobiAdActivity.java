// Stand-in for the InMobi SDK's full-screen ad screen: the plain stand-in ad page, whose close
// button goes through the project's CloseClickListener. The members that listener reaches keep the
// SDK's obfuscated names (access$10500, k.b(), g).
package com.inmobi.ads.rendering;

import android.view.View;

import com.standin.ad.PlainAdActivity;

public class InMobiAdActivity extends PlainAdActivity {
    /** Log tag. */
    public static final String g = "InMobiAdActivity";

    /** The shown ad; b() closes it. */
    public final AdContainer k = new AdContainer();

    boolean closeRequested;

    /** Marks that the viewer asked to close the ad. */
    static void access$10500(InMobiAdActivity activity) {
        activity.closeRequested = true;
    }

    public final class AdContainer {
        public void b() {
            finish();
        }
    }

    @Override
    protected View.OnClickListener closeListener() {
        return new CloseClickListener(this);
    }
}
