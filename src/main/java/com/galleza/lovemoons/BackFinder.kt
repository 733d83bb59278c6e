/*
 * Each invocation looks up the dialog's back view by ID.
 */
package com.galleza.lovemoons

import android.view.View

internal class BackFinder(private val dialog: TimelineMediaPickDialog) : () -> View {

  override fun invoke(): View = dialog.contentView.findViewById(R.id.mediaPickBack)
}
