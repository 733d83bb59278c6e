/*
 * Finds the preview container layout in the dialog's rootView by ID on each call.
 */
package com.galleza.lovemoons

import androidx.constraintlayout.widget.ConstraintLayout

internal class PreviewLayoutProvider(private val dialog: TimelineMediaPickDialog) : () -> ConstraintLayout {
    override fun invoke(): ConstraintLayout = dialog.rootView.findViewById(R.id.mediaPickPreviewLayout)
}
