/*
 * Hosts a TextureView in a floating window and hands its Surface to the player. The TextureView
 * reports its texture to this view, which wraps it in a Surface, keeps it for getSurfaceView and
 * passes it to the callback. show adds the view to the window manager and dismiss removes it. The
 * Surface comes only after the window is shown, and it is released when the texture goes away.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * The call's floating video window (app/LinkVideoController): a small window over the app whose surface, once it is
 * there, goes to the callback that the controller set, so that the call's player draws on it.
 */
class LinkVideoWindowView(context: Context) : FrameLayout(context), TextureView.SurfaceTextureListener {

    private var surface: Surface? = null
    /**
     * This is read only when a texture becomes available, so it must be set before show for the
     * first Surface to reach it.
     */
    private var availableCallback: ((Surface) -> Unit)? = null

    init {
        addView(TextureView(context).also { it.surfaceTextureListener = this })
    }

    fun setAvailableCallback(callback: (Surface) -> Unit) {
        availableCallback = callback
    }

    fun getSurfaceView(): Surface? = surface

    fun show() {
        // The window is a quarter of the screen width and 16:9 tall: on a 1080-px-wide screen it
        // is 270 by 480.
        val width = resources.displayMetrics.widthPixels / 4
        windowManager().addView(this, WindowManager.LayoutParams(width, width * 16 / 9,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT))
    }

    fun dismiss() {
        // The attach check lets dismiss run before show, or twice, without removing a view that is
        // not in the window.
        if (isAttachedToWindow) windowManager().removeView(this)
    }

    private fun windowManager() = context.getSystemService(WindowManager::class.java)

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        val available = Surface(texture)
        surface = available
        availableCallback?.invoke(available)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true leaves the SurfaceTexture for the TextureView to release. The Surface wrapped
     * around it is released here, and getSurfaceView then returns null.
     */
    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
