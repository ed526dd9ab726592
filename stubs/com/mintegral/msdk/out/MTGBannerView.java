// Stand-in for the Mintegral SDK banner view: a plain frame; release() empties it.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MTGBannerView extends FrameLayout {
    public MTGBannerView(Context context) {
        super(context);
    }

    public MTGBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        removeAllViews();
    }
}
