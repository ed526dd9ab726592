/*
 * Fills an analytics bundle with type "1", logged when there are too few coins.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.os.Bundle

object TypeOneBundleInit : (Bundle) -> Unit {
    override fun invoke(t: Bundle) {
        t.putString("type", "1")
    }
}
