// Stand-in for EasyFloat 1.x OnInvokeView: set up the float's view once it is inflated.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
