// Stand-in for vlayout OnePlusNLayoutHelper: one lead item and N more, here laid out as two columns.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class OnePlusNLayoutHelper extends LayoutHelper {
    public OnePlusNLayoutHelper() {
    }

    public OnePlusNLayoutHelper(int itemCount) {
        setItemCount(itemCount);
    }

    @Override
    protected int getColumns() {
        return 2;
    }
}
