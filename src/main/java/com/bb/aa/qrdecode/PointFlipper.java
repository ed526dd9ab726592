/*
 * Optionally reverses point order by swapping the first and third result points in place, leaving
 * null arrays and arrays shorter than three untouched.
 */
package com.bb.aa.qrdecode;

import com.google.zxing.ResultPoint;

public final class PointFlipper {

    public final boolean flip;

    public PointFlipper(boolean flip) {
        this.flip = flip;
    }

    public void swapPoints(ResultPoint[] points) {
        if (flip && points != null && points.length >= 3) {
            ResultPoint temp = points[0];
            points[0] = points[2];
            points[2] = temp;
        }
    }

    public boolean getFlip() {
        return flip;
    }

}
