/*
 * Raw Comparator putting VideoInteractionItem2 objects in ascending timestamp order; comparing any
 * other type throws ClassCastException at the cast.
 */
package com.app.lib.helper;

import com.dorvezo.in.model.response.VideoInteractionItem2;

import java.util.Comparator;

// 比较器类（按timestamp升序排列）
public class TimestampComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        VideoInteractionItem2 item1 = (VideoInteractionItem2) o1;
        VideoInteractionItem2 item2 = (VideoInteractionItem2) o2;
        // Returns 1, -1 or 0 depending on how the two timestamps compare.
        return item1.getTimestamp() > item2.getTimestamp() ? 1 : (item1.getTimestamp() < item2.getTimestamp() ? -1 : 0);
    }
}
