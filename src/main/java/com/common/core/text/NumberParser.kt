package com.common.core.text

/**
 * 文本转数字。
 */
object NumberParser {
    /** The number in the text, or null when it is not a whole number. */
    @JvmStatic
    fun parseLongOrNull(text: String?): Long? = text?.trim()?.toLongOrNull()
}
