package com.dorvezo.in.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 广告评分：一排五颗星，前 rating 颗用 fullResId，其余用 emptyResId。
 */
public class StarLevelLayoutView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public StarLevelLayoutView(Context context) {
        this(context, null);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setRating(int rating, int fullResId, int emptyResId) {
        removeAllViews();
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i < rating ? fullResId : emptyResId);
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            addView(star, lp);
        }
    }
}
