/*
 * Opens an image-only media pick dialog when the view is clicked, unless ClickGuard reports the
 * click as blocked. The dialog is built and shown inside a coroutine on the main dispatcher, and
 * that job is passed to JobBinder together with the clicked view. A shared Ref holder links the
 * dialog to its PickerDismissListener.
 */
package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.SupportMediaType
import com.galleza.lovemoons.TimelineMediaPickDialog as TimelineMediaPickDialog2
import com.galleza.lovemoons.base.BaseActivity
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class PickMediaClickListener(private val target: SafetySimpleDraweeView) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isBlocked(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            val picker = Ref.ObjectRef<TimelineMediaPickDialog2?>()
            picker.element = null
            // The cast throws ClassCastException unless the target's context is a BaseActivity.
            val activity = target.context as BaseActivity
            val supportMediaType = SupportMediaType.IMAGE
            val listener = PickerDismissListener(picker)
            // The second constructor parameter keeps its default value
            val dialog = TimelineMediaPickDialog2(activity, supportMediaType = supportMediaType, listener = listener)
            // The holder is filled before showDialog, so the listener can reach the dialog while
            // it is shown.
            picker.element = dialog
            dialog.showDialog()
        }
        JobBinder.bindTo(job, v)
    }
}
