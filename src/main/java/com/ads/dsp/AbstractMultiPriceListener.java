/*
 * Base MultiPriceListener with a public priority of 0 and a null context.
 */
package com.ads.dsp;

import android.content.Context;

public abstract class AbstractMultiPriceListener implements MultiPriceListener {
    public int priority = 0;

    @Override
    public Context getContext() {
        return null;
    }
}
