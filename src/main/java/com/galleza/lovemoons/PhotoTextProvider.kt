/*
 * Finds the photo text view in the dialog's rootView by ID on each call.
 */
package com.galleza.lovemoons

import android.widget.TextView

internal class PhotoTextProvider(private val dialog: TimelineMediaPickDialog) : () -> TextView {
    override fun invoke(): TextView = dialog.rootView.findViewById(R.id.mediaPickPhoto)
}
