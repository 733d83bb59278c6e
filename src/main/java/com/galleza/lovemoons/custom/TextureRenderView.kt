package com.galleza.lovemoons.custom

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * The view a video is drawn on (a TextureView). The player draws on [surface]; once the video's size
 * ([setVideoSize]) and rotation ([setVideoRotation]) are known the view keeps the video's shape: with the width
 * as base it fills the width, else it fits inside the space it is given.
 */
class TextureRenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        TextureView(context, attrs, defStyleAttr) {

    private var videoWidth = 0
    private var videoHeight = 0
    private var videoRotation = 0
    private var widthBase = true
    private var renderSurface: Surface? = null
    private var renderTexture: SurfaceTexture? = null

    /** The surface over this view's texture, null until the texture is available. */
    val surface: Surface?
        get() {
            val texture = surfaceTexture ?: return null
            if (renderSurface == null || renderTexture !== texture) {
                renderSurface?.release()
                renderSurface = Surface(texture)
                renderTexture = texture
            }
            return renderSurface
        }

    fun setWidthBase(widthBase: Boolean) {
        this.widthBase = widthBase
        requestLayout()
    }

    fun setVideoSize(width: Int, height: Int) {
        if (width == videoWidth && height == videoHeight) return
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    fun setVideoRotation(degree: Int) {
        videoRotation = degree
        rotation = degree.toFloat()
        requestLayout()
    }

    /** Frees the surface handed to the player (the view's own texture stays the view's). */
    fun release() {
        renderSurface?.release()
        renderSurface = null
        renderTexture = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val turned = videoRotation % 180 != 0
        val w = if (turned) videoHeight else videoWidth
        val h = if (turned) videoWidth else videoHeight
        if (w <= 0 || h <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val maxWidth = getDefaultSize(w, widthMeasureSpec)
        val maxHeight = getDefaultSize(h, heightMeasureSpec)
        var width = maxWidth
        var height = (maxWidth.toLong() * h / w).toInt()
        if (!widthBase && height > maxHeight) {
            height = maxHeight
            width = (maxHeight.toLong() * w / h).toInt()
        }
        // the view is turned by its rotation: measure it in the video's own orientation
        if (turned) setMeasuredDimension(height, width) else setMeasuredDimension(width, height)
    }
}
