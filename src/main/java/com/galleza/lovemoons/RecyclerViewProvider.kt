/*
 * Finds the media list RecyclerView in the dialog's rootView by ID on each call.
 */
package com.galleza.lovemoons

import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewProvider(private val dialog: TimelineMediaPickDialog) : () -> RecyclerView {
    override fun invoke() = dialog.rootView.findViewById<RecyclerView>(R.id.mediaPickRecyclerView)
}
