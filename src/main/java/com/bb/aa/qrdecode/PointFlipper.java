package com.bb.aa.qrdecode;

import com.bb.aa.geometry.Point2;

public final class PointFlipper {

    public final boolean flip;

    public PointFlipper(boolean flip) {
        this.flip = flip;
    }

    /**
     * Swaps the first and third points in place. Null or shorter arrays are left untouched.
     */
    public void swapPoints(Point2[] points) {
        if (flip && points != null && points.length >= 3) {
            Point2 temp = points[0];
            points[0] = points[2];
            points[2] = temp;
        }
    }

    public boolean getFlip() {
        return flip;
    }

}
