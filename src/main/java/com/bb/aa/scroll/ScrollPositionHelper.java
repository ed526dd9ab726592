/*
 * Estimates in pixels how far a ScrollView, ListView or RecyclerView can still scroll up
 * (decreasing) or down. ScrollView values are exact, while the list estimates assume every item
 * has the height of an edge child. Other views, null, empty lists and lists with no adapter give
 * 0.
 */
package com.bb.aa.scroll;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollPositionHelper {

    /**
     * When set, a RecyclerView always uses the downward estimate, even when decreasing is true.
     */
    public boolean ignoreChildPosition = false;

    public int getScrollOffset(View view, boolean decreasing) {

        if (view == null) {
            return 0;
        }

        // In case the TargetView is ScrollView
        if (view instanceof ScrollView) {
            final ScrollView sv = (ScrollView) view;
            if (decreasing) {
                return view.getScrollY();
            } else {
                // Remaining distance between the bottom of the child and the
                // bottom of the visible area
                return sv.getChildCount() == 0 ? 0 : sv.getChildAt(0).getBottom() - (sv.getHeight() + sv.getScrollY());
            }

            // In case the TargetView is ListView
        } else if (view instanceof ListView) {
            final ListView lv = (ListView) view;

            if (lv.getChildCount() > 0) {
                if (lv.getAdapter() == null) {
                    return 0;
                }

                if (decreasing) {
                    final View v = lv.getChildAt(0);
                    // Items above the first visible one times its height, plus the part already
                    // scrolled off: position 4, height 100 and top -30 give 430.
                    return (lv.getFirstVisiblePosition() * v.getHeight() - v.getTop());
                } else {
                    final View v = lv.getChildAt(lv.getChildCount() - 1);
                    // Items after the last visible one times its height, plus its overhang: 20
                    // items, last visible 9, height 100, bottom 1050 and list bottom 1000 give
                    // 1050.
                    return ((lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1) * v.getHeight() + v
                            .getBottom() - lv.getBottom());
                }
            }

            // In case the TargetView is RecyclerView
        } else if (view instanceof RecyclerView) {
            final RecyclerView rv = (RecyclerView) view;

            if (rv.getChildCount() > 0) {
                final RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

                if (rv.getAdapter() == null) {
                    return 0;
                }

                if (decreasing && !ignoreChildPosition) {
                    final View v = rv.getChildAt(0);
                    // Same estimate as the ListView case, but using layout position and decorated
                    // sizes so that item decorations are counted.
                    return (rv.getChildLayoutPosition(v) * layoutManager.getDecoratedMeasuredHeight(v) - layoutManager
                            .getDecoratedTop(v));
                } else {
                    final View v = rv.getChildAt(rv.getChildCount() - 1);
                    return ((rv.getAdapter().getItemCount() - rv.getChildLayoutPosition(v) - 1) * layoutManager.getDecoratedMeasuredHeight(v) + layoutManager
                            .getDecoratedBottom(v)
                            - rv.getBottom());
                }
            }
        }

        return 0;
    }

    public void setIgnoreChildPosition(boolean ignoreChildPosition) {
        this.ignoreChildPosition = ignoreChildPosition;
    }
}
