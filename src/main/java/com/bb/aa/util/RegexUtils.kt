/*
 * Whole-string regex match; a null input never matches.
 */
@file:JvmName("RegexUtils")

package com.bb.aa.util

public fun matches(input: String?, regex: String): Boolean {
    if (input == null) {
        return false
    }
    return Regex(regex).matches(input)
}
