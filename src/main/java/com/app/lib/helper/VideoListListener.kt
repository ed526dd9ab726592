/*
 * Receives VideoListManager results: first page, appended page, or request failure.
 */
package com.app.lib.helper

import com.dorvezo.`in`.model.response.VideoItem

interface VideoListListener {
    fun onRefreshSuccess(list: ArrayList<VideoItem>?)
    fun onLoadMoreSuccess(list: ArrayList<VideoItem>?)
    fun onFail()
}
