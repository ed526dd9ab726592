/*
 * Carries a detection result: the bit matrix that was searched and a list with one corner array
 * per region found, readable through public final fields or the getters.
 */
package com.app.lib.detector;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.ResultPoint;

import java.util.List;

public final class DetectorResult {

    public final BitMatrix bits;

    public final List<ResultPoint[]> points;

    public DetectorResult(BitMatrix bits, List<ResultPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public List<ResultPoint[]> getPoints() {
        return points;
    }

}
