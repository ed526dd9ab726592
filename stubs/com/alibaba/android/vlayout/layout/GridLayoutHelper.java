// Stand-in for vlayout GridLayoutHelper: items in spanCount equal columns with a gap between them.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    private final int spanCount;
    private int gap;

    public GridLayoutHelper(int spanCount) {
        this(spanCount, 0);
    }

    public GridLayoutHelper(int spanCount, int itemCount) {
        this.spanCount = Math.max(1, spanCount);
        setItemCount(itemCount);
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    @Override
    protected int getColumns() {
        return spanCount;
    }

    @Override
    protected int getGap() {
        return gap;
    }
}
