/*
 * YoutubeView callback whose four methods ignore every event; DetailModel installs it on each
 * bound view.
 */
package com.dorvezo.`in`.ui.fragment.detail

class EmptyCallback:YoutubeView.YoutubeCallback {
    override fun onStateChanged(state: YoutubeView.YoutubeState?) {
    }

    override fun onReady() {
    }

    override fun onProgress(progress: Int) {
    }

    override fun onSizeChanged(width: Int, height: Int) {
    }


}
