/*
 * Offers message cache calls whose bodies keep nothing: getCachedMessages returns null,
 * filterMessages returns the given list unchanged, and cacheMessage does nothing.
 */
package com.app.lib.helper

import com.dorvezo.`in`.model.im.ImMessage

/**
 * 消息列表缓存
 */
object MessageListCache {

    private const val MESSAGE_LIST_CACHE_KEY = "message_list_cache"

    fun getCachedMessages(userId: Long, targetUserId: Long): List<ImMessage>? {
        return null
    }

    fun filterMessages(clearSamePreviousMessages: Long, messages: List<ImMessage>?, clearSamePreviousMessages2: Boolean = false): List<ImMessage>? {
        return messages
    }

    fun cacheMessage(userId: Long, message: ImMessage) {
    }
}
