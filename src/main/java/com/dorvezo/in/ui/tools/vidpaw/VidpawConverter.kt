package com.dorvezo.`in`.ui.tools.vidpaw

/**
 * Resolves a YouTube page URL to a directly playable URL through third-party converter APIs; used
 * by PlayModel as the fallback when the extractor library is too slow. apiTag tells which API
 * answered (1-based), and PlayModel reports it as the source mode.
 *
 * No converter API is known to this build (the sources name none), so parse answers "not
 * resolved" and PlayModel goes on with the server's play auth, its next fallback.
 */
class VidpawConverter {

    class Result(val isSuccess: Boolean, val apiTag: Int, val url: String)

    private val apis = ArrayList<(String) -> String?>()

    private var initialized = false

    fun init() {
        initialized = true
    }

    /**
     * Blocking; call it off the main thread. Tries each API in order and returns the first URL
     * found, or null when url is blank or no API resolved it.
     */
    fun parse(url: String?): Result? {
        if (!initialized || url.isNullOrBlank()) return null
        for ((index, api) in apis.withIndex()) {
            val resolved = try {
                api(url)
            } catch (e: Exception) {
                null
            }
            if (!resolved.isNullOrEmpty()) {
                return Result(true, index + 1, resolved)
            }
        }
        return null
    }
}
