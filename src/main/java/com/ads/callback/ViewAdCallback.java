/*
 * AdCallback variant that also passes a View to the receiver through showView.
 */
package com.ads.callback;

import android.view.View;

public interface ViewAdCallback extends AdCallback{
    void showView(View view);
}
