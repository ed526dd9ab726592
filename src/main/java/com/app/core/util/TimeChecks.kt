package com.app.core.util

import com.app.core.store.ValueUtils

/** true while this stored timestamp (ms) is inside the current window (today). */
fun Long.isWithinInterval(): Boolean = ValueUtils.isValid(this)
