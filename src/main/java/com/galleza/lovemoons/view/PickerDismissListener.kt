/*
 * Dismisses the dialog held in the shared reference whenever the index changes; while the
 * reference is null, nothing happens.
 */
package com.galleza.lovemoons.view

import com.galleza.lovemoons.TimelineMediaPickDialog as TimelineMediaPickDialog2
import kotlin.jvm.internal.Ref
import o.IndexCallback

class PickerDismissListener(private val picker: Ref.ObjectRef<TimelineMediaPickDialog2?>) : IndexCallback {
    override fun onIndexChanged(index: Int) {
        picker.element?.dismiss()
    }
}
