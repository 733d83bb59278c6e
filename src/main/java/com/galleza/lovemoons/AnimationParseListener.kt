/*
 * Takes an SVGA parse result, stores the parsed animation on the owning loader, then passes it to
 * each listener queued while loading ran.
 */
package com.galleza.lovemoons

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity as SvgaAnimation

// com.opensource.svgaplayer.SVGAParser.ParseCompletion
internal class AnimationParseListener(
    private val outer: CardActivity.SvgaLoader
) : SVGAParser.ParseCompletion {
    override fun onComplete(animation: SvgaAnimation) {
        outer.animation = animation
        outer.pendingListeners?.forEach {
            it.onAnimationLoaded(outer.animation!!)
        }
        // Clearing the queue keeps any queued listener from being notified twice.
        outer.pendingListeners = null
    }
    /**
     * Parse failures are ignored, so queued listeners stay pending and animation stays unset.
     */
    override fun onError() {}
}
