/*
 * Keeps cached values by id in two maps held by CacheManager, each value wrapped in a CacheEntry.
 * putCache chooses the map from the value's type, getCache drops expired entries before its
 * lookup, and removeCache deletes one id from a map in place.
 */
package com.app.lib.helper

import com.bb.aa.cache.CacheEntry
import com.bb.aa.common.CacheManager

object CacheUtils {

	@JvmStatic
	fun <T> putCache(id: Long, content: T) {
		// 获取键值
		val key: String = if (content is String)
			"CACHE_YOUTUBE_VIDEO_URL"
		else
			"CACHE_REQUEST_AUTH"

		// 获取当前的缓存映射
		@Suppress("UNCHECKED_CAST")
		val cacheMap: HashMap<Long, CacheEntry<T>> = CacheManager.getInstance()[key] as HashMap<Long, CacheEntry<T>>?
			?: HashMap()

		// 添加新的缓存条目
		cacheMap[id] = CacheEntry(content)

		// 存回缓存映射
		CacheManager.getInstance()[key] = cacheMap
	}



	@JvmStatic
	fun <T> getCache(id: Long, key: String): T? {
		var content: T? = null

		// 获取时间阈值（毫秒）
		val timeThreshold =
			if ("CACHE_YOUTUBE_VIDEO_URL" == key)
				// Entries stay valid for one hour under the video URL key and for five minutes
				// under every other key.
				3600000L
			else
				300000L

		// 获取当前的缓存映射
		@Suppress("UNCHECKED_CAST")
		val cacheMap: HashMap<Long, CacheEntry<T>>? = CacheManager.getInstance()[key] as HashMap<Long, CacheEntry<T>>?

		if (cacheMap != null) {
			// 移除过期的缓存条目
			val validEntries = LinkedHashMap<Long, CacheEntry<T>>()
			for ((entryId, cacheEntry) in cacheMap) {
				if (cacheEntry.isValid(timeThreshold)) {
					validEntries[entryId] = cacheEntry
				}
			}
			// The pruned map replaces the stored one, so every read of a key drops all expired
			// entries, not only the one for the requested id.
			CacheManager.getInstance()[key] = validEntries

			// 获取指定键的缓存条目
			val entry = validEntries[id]
			content = entry?.value
		}

		return content
	}



	@JvmStatic
	fun <T> removeCache(id: Long, key: String) {
		// 获取当前的缓存
		@Suppress("UNCHECKED_CAST")
		val cacheMap: HashMap<Long, CacheEntry<T>>? = CacheManager.getInstance()[key] as HashMap<Long, CacheEntry<T>>?

		cacheMap?.remove(id)
	}

}
