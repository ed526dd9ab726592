package com.bb.aa.util

import android.os.Bundle

/**
 * Lets logEventWithBlock callers pass a lambda that fills the Bundle.
 */
public fun interface BundleBlock {
    // This single method allows it to behave like a lambda
    fun fill(bundle: Bundle)
}
