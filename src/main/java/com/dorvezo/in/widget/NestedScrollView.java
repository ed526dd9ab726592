package com.dorvezo.in.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 「我的」页的滚动容器（androidx NestedScrollView）。
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
