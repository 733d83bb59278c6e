/*
 * Finds the next button in the dialog's rootView by ID on each call.
 */
package com.galleza.lovemoons

import android.widget.TextView

internal class NextButtonProvider(private val dialog: TimelineMediaPickDialog) : () -> TextView {
    override fun invoke() = dialog.rootView.findViewById<TextView>(R.id.mediaPickNext)
}
