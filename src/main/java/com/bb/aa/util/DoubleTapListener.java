/*
 * Turns raw touches on a view into two callbacks, a confirmed single tap with its coordinates and
 * a double tap, by forwarding each MotionEvent to a GestureDetector built in the constructor.
 */
package com.bb.aa.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DoubleTapListener implements View.OnTouchListener {
    public Context context;
    public GestureDetector detector;
    public TapListener listener;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public interface TapListener {
        void onSingleTap(int x, int y);
        void onDoubleClick();
    }

    public DoubleTapListener(Context context, TapListener listener) {
        // With a null context the constructor returns before creating the detector, so detector
        // and listener stay null.
        if(context == null) return;
        this.context = context;
        this.listener = listener;
        detector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(DoubleTapListener.this.listener != null) DoubleTapListener.this.listener.onDoubleClick();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap does not also report a single tap; coordinates are cut to whole pixels.
                if(DoubleTapListener.this.listener != null) DoubleTapListener.this.listener.onSingleTap((int)e.getX(), (int)e.getY());
                return super.onSingleTapConfirmed(e);
            }
        });
    }
}
