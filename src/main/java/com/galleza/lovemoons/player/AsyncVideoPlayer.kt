package com.galleza.lovemoons.player

import android.content.Context
import com.quavatro.meelivevideo.VideoPlayer

/**
 * The app's video player (video.VideoController makes one a video): the video engine's player, whose release may
 * run on a worker thread while the screen still calls it. Once released, later calls do nothing.
 */
class AsyncVideoPlayer private constructor() : VideoPlayer() {

    /** 0 while usable, 1 once released. */
    private val state by lazy(AsyncVideoPlayerStateInit)

    override fun start() = ifUsable { super.start() }

    override fun pause() = ifUsable { super.pause() }

    override fun resume() = ifUsable { super.resume() }

    @Synchronized
    override fun release() {
        if (state.compareAndSet(0, 1)) super.release()
    }

    @Synchronized
    private fun ifUsable(action: () -> Unit) {
        if (state.get() == 0) action()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): AsyncVideoPlayer = AsyncVideoPlayer()
    }
}
