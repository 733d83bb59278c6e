/*
 * Seeds a live holder with the dialog's selectList and ties the preview badge to it.
 */
package com.galleza.lovemoons

import o.PostMedia as MediaItem
import androidx.lifecycle.MutableLiveData as ObservableValue
import java.util.ArrayList

internal class ImageObservableInit(val dialog: TimelineMediaPickDialog) : () -> ObservableValue<ArrayList<MediaItem>> {
    override fun invoke(): ObservableValue<ArrayList<MediaItem>> {
        val obstinate = ObservableValue(dialog.selectList)
        // The holder starts with a value, so the badge updates as soon as the observer is
        // attached.
        obstinate.observeForever(ImageObserver(this))
        return obstinate
    }
}
