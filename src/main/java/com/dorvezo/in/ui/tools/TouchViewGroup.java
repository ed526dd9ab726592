/*
 * A FrameLayout that records where each gesture starts and which third of its height that point
 * falls in, for callers to read through the getters afterwards. It only observes touches; dispatch
 * continues unchanged.
 */
package com.dorvezo.in.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

public class TouchViewGroup extends FrameLayout {
    public float touchX, touchY;
    public int touchArea; // 触摸落在屏幕的哪个区域

    public TouchViewGroup(Context context) {
        super(context);
    }

    public TouchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public TouchViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 触摸的是上中下三块
     */
    public int getTouchArea() {
        return touchArea;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before children see the event, so the values are set even when a child consumes
        // the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
            float section = getHeight() / 3f;
            // Thirds are numbered from the top by rounding up: at height 900, y 100 gives 1, y 450
            // gives 2, y 899 gives 3, and y exactly 0 gives 0.
            touchArea = (int) Math.ceil(touchY / section);
        }
        return super.dispatchTouchEvent(ev);
    }
}
