/*
 * Supplies the dialog's timeline post RecyclerView, looked up by id in its content view on each
 * call.
 */
package com.galleza.lovemoons

import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewFinder(
    private val dialog: TimelinePostDialog
) : () -> RecyclerView {

    override fun invoke(): RecyclerView {
        return dialog.contentView.findViewById<RecyclerView>(R.id.timelinePostRecyclerView)
    }
}
