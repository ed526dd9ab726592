/*
 * A FrameLayout that passes its own touch events to a GestureDetector and reports double taps to
 * an optional OnDoubleClickListener. Every constructor ends in initView, so the detector exists
 * before any touch arrives and onTouchEvent can use it without a null check. The listener is read
 * on each double tap, so it can be set or replaced at any time.
 */
package com.dorvezo.in.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

public class DoubleClickView extends FrameLayout {
    public float touchX, touchY;   // 触摸点
    public GestureDetector mGestureDetector;
    public int touchArea;          // 触摸落在屏幕的哪个区域
    public OnDoubleClickListener onDoubleClickListener;

    public DoubleClickView(Context context) {
        super(context);
        initView();
    }

    public DoubleClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoubleClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public DoubleClickView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent consume ACTION_DOWN, and
                // that is what lets the rest of the gesture, including the second tap, reach this
                // view.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The listener is looked up when the tap happens, so while it is null double taps
                // are silently ignored.
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }
        });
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
    public boolean onTouchEvent(MotionEvent event) {
        // A child that consumes a touch first keeps it from reaching this method, so double taps
        // are only detected on areas that no child handles.
        return mGestureDetector.onTouchEvent(event);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public interface OnDoubleClickListener{
        void onDoubleClick();
    }

}
