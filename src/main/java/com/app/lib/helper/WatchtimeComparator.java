/*
 * Raw Comparator putting VideoItem objects in descending watchtime_pri order; comparing any other
 * type throws ClassCastException at the cast.
 */
package com.app.lib.helper;

import com.dorvezo.in.model.response.VideoItem;

import java.util.Comparator;

// 按watchtime_pri降序排列的排序器
public class WatchtimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        VideoItem item1 = (VideoItem) o1;
        VideoItem item2 = (VideoItem) o2;
        // Larger watchtime_pri sorts first; equal values yield 0.
        return item1.getWatchtime_pri() > item2.getWatchtime_pri() ? -1
                : (item1.getWatchtime_pri() < item2.getWatchtime_pri() ? 1 : 0);
    }
}
