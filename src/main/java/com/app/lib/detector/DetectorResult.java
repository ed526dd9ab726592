package com.app.lib.detector;

import com.app.lib.common.BitGrid;
import com.app.lib.core.Point2;

import java.util.List;

/**
 * Holds the grid that was searched; point coordinates refer to that grid.
 */
public final class DetectorResult {

    public final BitGrid bits;

    public final List<Point2[]> points;

    public DetectorResult(BitGrid bits, List<Point2[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitGrid getBits() {
        return bits;
    }

    public List<Point2[]> getPoints() {
        return points;
    }

}
