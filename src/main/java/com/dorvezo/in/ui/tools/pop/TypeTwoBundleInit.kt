/*
 * Fills an analytics bundle with type "2", logged when no exchange chances remain.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.os.Bundle

object TypeTwoBundleInit : (Bundle) -> Unit {
    override fun invoke(t: Bundle) {
        t.putString("type", "2")
    }
}
