package com.galleza.lovemoons.link.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.R
import com.quavatro.ingkee.common.widget.dialog.CustomCenterTopDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobBinder

class LinkAnnouncementDialog(
        context: Context,
        themeResId: Int = R.style.guide_topShowDialog,
        val onClickListener: (() -> Unit)? = null
) : CustomCenterTopDialog(context, themeResId) {

    init {
        // The cast makes an Activity context a precondition: any other Context throws
        // ClassCastException before the layout is set.
        setOwnerActivity(context as Activity)
        // The layout must be set before any findViewById call, both here and in setDescription, or
        // the lookups cannot find the views.
        setContentView(R.layout.dialog_link_announcement)
        val btnConfirm: TextView = findViewById(R.id.btnConfirm)
        btnConfirm.apply {
            setOnClickListener(ConfirmClickListener(this@LinkAnnouncementDialog))
        }
    }

    fun setDescription(text: String) {
        val descView: TextView = findViewById(R.id.tv_home_link_guide_desc)
        descView.text = text
    }

    /**
     * Holds only a reference to the dialog and reads its public onClickListener when clicked.
     */
    private
            class ConfirmClickListener(
            private val dialog: LinkAnnouncementDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // A click that ClickGuard reports as repeated returns early, so the callback does not
            // run and the dialog stays open.
            if (ClickGuard.isRepeatedClick(v)) return
            // Run the callback on the main thread, then dismiss the dialog
            val job = GlobalScope.launch(Dispatchers.Main) {
                // With no callback set, the coroutine goes straight to dismissing the dialog.
                dialog.onClickListener?.invoke()
                dialog.dismiss()
            }
            ViewJobBinder.bind(job, v)
        }
    }
}
