/*
 * Finds the arrow image in the dialog's rootView by ID on each call.
 */
package com.galleza.lovemoons

import android.widget.ImageView

internal class PhotoArrowProvider(private val dialog: TimelineMediaPickDialog) : () -> ImageView {
    override fun invoke(): ImageView = dialog.rootView.findViewById(R.id.mediaPickArrow)
}
