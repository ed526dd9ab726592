// Stand-in for XPopup 2.0.x FullScreenPopupView: the implementation layout fills the whole window.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupLayoutId() {
        return 0;
    }
}
