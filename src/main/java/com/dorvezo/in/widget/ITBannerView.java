package com.dorvezo.in.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 余额页/提现页顶部的横幅位：a plain container the page fills with its banner or ad view.
 */
public class ITBannerView extends FrameLayout {

    public ITBannerView(Context context) {
        super(context);
    }

    public ITBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ITBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
