package com.dorvezo.in.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all its rows, so it can sit inside a ScrollView without scrolling by
 * itself.
 */
public class HeightExpandableGridView extends GridView {

    public HeightExpandableGridView(Context context) {
        super(context);
    }

    public HeightExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightExpandableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
