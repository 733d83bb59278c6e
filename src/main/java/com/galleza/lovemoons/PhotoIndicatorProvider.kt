/*
 * Finds the photo indicator image in the dialog's rootView by ID on each call.
 */
package com.galleza.lovemoons

import android.widget.ImageView

internal class PhotoIndicatorProvider(private val dialog: TimelineMediaPickDialog) : () -> ImageView {
    override fun invoke(): ImageView = dialog.rootView.findViewById(R.id.mediaPickPhotoIndicator)
}
