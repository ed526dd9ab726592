// Stand-in for vlayout SingleLayoutHelper: one full-width item.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {
    public SingleLayoutHelper() {
        setItemCount(1);
    }
}
