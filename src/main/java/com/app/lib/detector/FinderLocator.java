/*
 * Finds barcode-like regions in a binarized image. It scans rows for a start pattern, a run of
 * alternating black and white bars in the widths of finderRatio, and follows it down to its bottom
 * edge. It then does the same for an end pattern shaped like alignmentRatio, starting from the
 * start pattern's top-right corner. detect calls locateFinderPatterns, which calls findCornerSet
 * per region; that calls findPatternCorners, which tests rows with scatterRunLength, scored by
 * patternVariance. In multiple mode, scanning resumes to the right of the last region and then
 * below all regions so far.
 */
package com.app.lib.detector;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FinderLocator {

    /**
     * How many pixels a pattern start may be moved to the left while the pixel there is still set.
     */
    public static final int minRunLength = 3;

    /**
     * How far the corners of a pattern may drift from one row to the next.
     */
    public static final int minSpacing = 5;

    /**
     * How many rows are skipped while searching for a pattern.
     */
    public static final int searchStep = 5;

    /**
     * tolerance caps each run's deviation from its expected width, in module widths; maxVariance
     * is the largest summed deviation per pixel of the window that scatterRunLength accepts.
     */
    public static final float tolerance = 0.8F; // max deviation allowed per counter
    public static final float maxVariance = 0.42F;

    /**
     * How many rows may be missed while following a pattern downwards.
     */
    public static final int maxMisses = 25;

    /**
     * Minimal height of a found pattern.
     */
    public static final int minModuleSpan = 10;

    /**
     * In what orders should we have our points added.
     */
    public static final int[] startCornerOrder = {0, 4, 1, 5};
    /**
     * With startCornerOrder, slots 0 to 3 end up holding the outer corners (start top-left, start
     * bottom-left, end top-right, end bottom-right) and slots 4 to 7 the inner ones.
     */
    public static final int[] endCornerOrder = {6, 2, 7, 3};

    /**
     * The relative widths of the bars of the start and the end pattern.
     */
    public static final int[] finderRatio =  new int[] {8, 1, 1, 1, 1, 1, 1, 3};
    /**
     * Runs alternate starting with black: the start pattern is 8 runs over 17 modules ending on
     * white, the end pattern 9 runs over 18 modules ending on black.
     */
    public static final int[] alignmentRatio =  new int[] {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * Writes detectedPoints[i] to points[indices[i]]; detectedPoints must be at least as long as
     * indices, and null entries are copied as null.
     */
    public static void scatterPoints(ResultPoint[] points, ResultPoint[] detectedPoints, int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            points[indices[i]] =  detectedPoints[i];
        }
    }


    /**
     * Searches a rotated copy only when the first pass finds nothing; cloning keeps rotate180,
     * which works in place, off the bitmap's own matrix. The returned bits are whichever matrix
     * was searched, so coordinates refer to it.
     */
    public static DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple)
            throws NotFoundException {

        BitMatrix matrix = image.getBlackMatrix();
        List<ResultPoint[]> points = locateFinderPatterns(multiple, matrix);
        if (points.isEmpty()) {
            // nothing found, try again on the rotated image
            matrix = matrix.clone();
            matrix.rotate180();
            points = locateFinderPatterns(multiple, matrix);
        }

        return new DetectorResult(matrix, points);
    }

    /**
     * Returns an empty list when nothing is found and at most one array when multiple is false. A
     * failed search ends the scan unless the previous search succeeded; in that case the scan
     * restarts at column 0 below the lowest bottom corner so far.
     */
    public static List<ResultPoint[]> locateFinderPatterns(final boolean multiple, final BitMatrix matrix) {

        int currentRow = 0;
        int currentColumn = 0;
        List<ResultPoint[]> patterns = new ArrayList<ResultPoint[]>();

        boolean foundInRow = false;

        while (currentRow < matrix.getHeight()) {
            ResultPoint[] p = findCornerSet(matrix, currentRow, currentColumn);

            // findPatternCorners yields all four corners or none, so slot 0 tells whether the
            // start pattern was found and slot 3 whether the end pattern was.
            if (p[0] == null && p[3] == null) {
                if (!foundInRow) {
                    // no further code below the last one
                    break;
                }

                // continue below the lowest corner found so far
                foundInRow = false;
                currentColumn = 0;
                for (ResultPoint[] t : patterns) {
                    if (t[1] != null) {
                        // Slots 1 and 3 are the start pattern's bottom-left and the end pattern's
                        // bottom-right; e.g. bottoms at y=120 and y=134 put the next search at row
                        // 139.
                        currentRow = (int) Math.max(currentRow, t[1].getY());
                    }

                    if (t[3] != null) {
                        currentRow = Math.max(currentRow, (int) t[3].getY());
                    }
                }

                currentRow += searchStep;
                continue;
            }

            patterns.add(p);

            if (!multiple) {
                // we have found the one presumable code we are looking for
                break;
            }

            // continue from the end corner of the found code
            if (p[2] != null) {
                // p[2] is the end pattern's top-right corner; when the end pattern is missing,
                // slot 0 must be set, so the start pattern's top-right p[4] is non-null.
                currentColumn = (int) p[2].getX();
                currentRow = (int) p[2].getY();
            }
            else {
                currentColumn = (int) p[4].getX();
                currentRow = (int) p[4].getY();
            }
            foundInRow = true;
        }
        return patterns;
    }

    /**
     * Slides a window of pattern.length alternating runs, black first, along one row up to width,
     * using counters as scratch. Returns {start, end}, where end is the first column past the last
     * run or, if the row ends inside it, the row's last column. Returns null when no window
     * matches.
     */
    public static int[] scatterRunLength(BitMatrix matrix, int column, int row,
                                     final int width, final boolean whiteFirst,
                                     final int[] pattern, final int[] counters) {

        Arrays.fill(counters, 0, counters.length, 0);
        boolean isWhite = whiteFirst;

        int counter = 0;
        // Steps left over at most three set pixels (until counter reaches minRunLength), stopping
        // at column 0, so a start inside a black bar takes in a little more of it.
        while (matrix.get(column, row) && column > 0) {
            if (counter++ >= minRunLength)
                break;
            column--;
        }

        int c = 0;
        int length = pattern.length;
        int patternStart = column;
        int x = column;

        for (; x < width; x++) {
            if (matrix.get(x, row) != isWhite) {
                counters[c]++;
            }
            else {
                if (c == length - 1) {
                    if (patternVariance(counters, pattern, tolerance) < maxVariance) {
                        return new int[] {patternStart, x};
                    }
                    // No match: drop the leading black and white runs, move the start past them,
                    // and shift the rest down two; e.g. with 8 counters, [2..7] move to [0..5] and
                    // the new run lands in counters[6].
                    patternStart += counters[0] + counters[1];

                    // copy
                    System.arraycopy(counters, 2, counters, 0, c - 1);

                    counters[c - 1] = 0;
                    counters[c] = 0;
                    c--;
                }
                else {
                    c++;
                }
                counters[c] = 1;
                isWhite = !isWhite;
            }
        }

        if (c == length - 1 && patternVariance(counters, pattern, tolerance) < maxVariance) {
            return new int[] {patternStart, x - 1};
        }
        return null;
    }

    /**
     * Steps down from startRow by searchStep to the first row where the pattern occurs from
     * startColumn, then walks up to the topmost matching row. It then follows the pattern
     * downwards while both edges stay within minSpacing pixels of the previous row. Returns
     * top-left, top-right, bottom-left and bottom-right, or four nulls when no row matches, since
     * the span is then 1, or the pattern covers fewer than minModuleSpan rows.
     */
    public static ResultPoint[] findPatternCorners(final BitMatrix matrix,
                                            final int h,
                                            final int w,
                                            int startRow,
                                            final int startColumn,
                                            final int[] pattern) {

        ResultPoint[] result = new ResultPoint[4];

        int[] c = new int[pattern.length];

        boolean hit = false;

        // search downwards for the first row containing the pattern
        while (startRow < h) {

            int[] p = scatterRunLength(matrix, startColumn, startRow, w, false, pattern, c);

            if (p != null) {

                // move up as long as the pattern is still found
                while (startRow > 0) {
                    startRow--;
                    // Upward rows are tested from startColumn, and the topmost match supplies the
                    // top corners.
                    int[] above = scatterRunLength(matrix, startColumn, startRow, w, false, pattern, c);
                    if (above == null) {
                        startRow++;
                        break;
                    }
                    p = above;
                }

                result[0] = new ResultPoint(p[0], startRow);
                result[1] = new ResultPoint(p[1], startRow);
                hit = true;
                break;
            }
            startRow += searchStep;
        }

        int i = startRow + 1;

        if (hit) {
            // search for the lowest edge
            int[] p1 = new int[] {(int) result[0].getX(), (int) result[1].getX()};

            int miss = 0;

            for (; i < h; i++) {
                int[] p3 = scatterRunLength(matrix, p1[0], i, w, false, pattern, c);
                // Each row is tried from the last accepted left edge; an edge moving 5 or more
                // pixels counts as a miss, and after 26 consecutive misses the next row ends the
                // walk.
                if (p3 != null && Math.abs(p1[0] - p3[0]) < minSpacing && Math.abs(p1[1] - p3[1]) < minSpacing) {
                    p1 = p3;
                    miss = 0;
                }
                else {
                    // let's take a really generously measured value
                    if (miss > maxMisses) {
                        break;
                    }
                    miss++;
                }
            }

            // Backs up to the last accepted row: a match at 200 and a break at 227 with miss 26
            // gives 227 - 27 = 200; running off the bottom with m trailing misses gives h - (m +
            // 1).
            i -= miss + 1;

            result[2] = new ResultPoint(p1[0], i);
            result[3] = new ResultPoint(p1[1], i);
        }

        if (i - startRow < minModuleSpan) {
            Arrays.fill(result, null);
        }

        return result;
    }


    /**
     * Start pattern corners go to slots 0, 4, 1, 5 and end pattern corners to 6, 2, 7, 3, each in
     * top-left, top-right, bottom-left, bottom-right order; a pattern not found leaves its slots
     * null.
     */
    public static ResultPoint[] findCornerSet(BitMatrix matrix, int rowOffset, int columnOffset) {

        int H = matrix.getHeight();
        int W = matrix.getWidth();

        ResultPoint[] r = new ResultPoint[8];
        scatterPoints(r, findPatternCorners(matrix, H, W, rowOffset, columnOffset, finderRatio), startCornerOrder);

        int x = columnOffset;
        int y = rowOffset;

        // the end pattern is searched from the top right corner of the start pattern
        if (r[4] != null) {
            x = (int) r[4].getX();
            y = (int) r[4].getY();
        }

        scatterPoints(r, findPatternCorners(matrix, H, W, y, x, alignmentRatio), endCornerOrder);

        return r;
    }

    /**
     * Scales pattern to the counters' total and returns the mean absolute deviation per pixel.
     * Returns infinity when there are fewer pixels than modules or any run is off by more than
     * maxIndividualVariance module widths. E.g. counters {16,2,2,2,2,2,2,6} against 17 modules
     * give 2 pixels per module and 0, while one run off by 2 pixels exceeds 0.8 × 2 = 1.6.
     */
    public static float patternVariance(int[] counters, int[] pattern, float maxIndividualVariance) {

        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;

        int i = 0;
        while (i < numCounters) {
            total += counters[i];
            patternLength += pattern[i];
            ++i;
        }

        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }

        float unitBarWidth = (float) total / (float) patternLength;
        maxIndividualVariance *= unitBarWidth;

        float totalVariance = 0.0f;

        for (int x = 0; x < numCounters; ++x) {

            float diff;
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;

            if (counter > scaledPattern) {
                diff = counter - scaledPattern;
            }
            else {
                diff = scaledPattern - counter;
            }

            if (diff > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }

            totalVariance += diff;
        }

        return totalVariance / (float) total;
    }

}
