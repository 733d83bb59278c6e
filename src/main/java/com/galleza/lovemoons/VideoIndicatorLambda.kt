package com.galleza.lovemoons

import android.widget.ImageView
import kotlin.jvm.internal.Lambda

/**
 * Looks up the video indicator view of the dialog.
 */
internal class VideoIndicatorLambda(private val dialog: TimelineMediaPickDialog) : Lambda<ImageView>(0), Function0<ImageView> {
    override fun invoke(): ImageView {
        return dialog.contentLayout.findViewById<ImageView>(R.id.mediaPickVideoIndicator)
    }
}
