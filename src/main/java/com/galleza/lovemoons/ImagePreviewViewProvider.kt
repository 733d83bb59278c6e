/*
 * Finds the preview image view in the dialog's rootView by ID on every call.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

internal class ImagePreviewViewProvider(private val dialog: TimelineMediaPickDialog) : () -> SafetySimpleDraweeView {
    override fun invoke(): SafetySimpleDraweeView = dialog.rootView.findViewById(R.id.mediaPickPreviewImg)
}
