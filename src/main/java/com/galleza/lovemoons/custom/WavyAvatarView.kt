/*
 * Shows a portrait image with an SVGA animation from the inflated layout, exposing calls to load
 * the image by URI, attach a video entity, and start, pause or release the animation. An entity
 * should be set through setWavyAnimation before startAnimation has anything to play.
 */
package com.galleza.lovemoons.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.galleza.lovemoons.R
import com.opensource.svgaplayer.SVGAImageView
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.opensource.svgaplayer.SVGAVideoEntity


class WavyAvatarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_wavy_avatar, this)
    }

    /**
     * Each access calls findViewById again rather than caching the view, which works because init
     * has already inflated the children.
     */
    private val wavy_avatar_portrait: SafetySimpleDraweeView get() = findViewById(R.id.wavy_avatar_portrait)
    private val wavy_avatar_svga: SVGAImageView get() = findViewById(R.id.wavy_avatar_svga)

    fun setPortrait(portrait: String, gender: Int) =
            wavy_avatar_portrait.setImageURI(portrait)

    fun setWavyAnimation(item: SVGAVideoEntity) {
        wavy_avatar_svga.setVideoItem(item)
    }

    // Starts the animation unless it is already running.
    fun startAnimation() {
        wavy_avatar_svga.apply {
            if (isAnimating) return
            // Inside apply, the SVGA view is the innermost receiver, so this calls its own
            // startAnimation rather than recursing into this method.
            startAnimation()
        }
    }

    // Acts on the animation only while it is running.
    fun stopAnimation() {
        wavy_avatar_svga.apply {
            if (!isAnimating) return
            // Pausing rather than stopping keeps the loaded entity, so a later startAnimation can
            // resume it.
            pauseAnimation()
        }
    }

    fun release() {
        wavy_avatar_svga.apply {
            stopAnimation(true)
            stopAnimation()
        }
    }
}
