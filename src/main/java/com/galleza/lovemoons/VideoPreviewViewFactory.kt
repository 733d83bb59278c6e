/*
 * Supplies the dialog's existing preview texture view, found by id, and attaches a click listener
 * to it that holds this factory.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.custom.TextureRenderView

class VideoPreviewViewFactory(val dialog: TimelineMediaPickDialog) : () -> TextureRenderView {
    override fun invoke(): TextureRenderView {
        return dialog.rootView.findViewById<TextureRenderView>(R.id.mediaPickPreviewVideoView).apply {
            setOnClickListener(MediaPickPreviewClickListener(this@VideoPreviewViewFactory))
        }
    }
}
