/*
 * Handles clicks in the media-pick dialog by launching main-thread coroutines bound to the clicked
 * view, after a guard call that can skip the click. A holder-built listener forwards content
 * clicks with the holder's adapter position, and ItemClickListener picks the selected or
 * unselected handler from the view's selected state.
 */
package com.galleza.lovemoons

import android.view.View
import util.ClickGuard as OnUIElementStateListener
import util.bindToView as setValue
import util.bindToView
import util.shouldIgnoreClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The two public constructors leave exactly one of dialog and outer non-null, and onClick branches
 * on outer.
 */
class MediaPickClickListener private constructor(
  private val dialog: TimelineMediaPickDialog?,
  private val outer: TimelineMediaPickDialog.MediaViewHolder?
) : View.OnClickListener {

  constructor(dialog: TimelineMediaPickDialog) : this(dialog, null)

  constructor(outer: TimelineMediaPickDialog.MediaViewHolder) : this(null, outer)

  override fun onClick(view: View?) {
    if (outer != null) {
      if (OnUIElementStateListener.isFastDoubleClick(view!!)) return
      // The launched job is bound to the clicked view
      GlobalScope.launch(Dispatchers.Main) { outer.dialog.onItemContentClick(outer.adapterPosition) }.setValue(view)
      return
    }
    if (view.shouldIgnoreClick()) return
    GlobalScope.launch(Dispatchers.Main) {
    }.bindToView(view!!)
  }

  class ItemClickListener(private val dialog: TimelineMediaPickDialog, private val num: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
      if (view.shouldIgnoreClick()) return
      // The view's selected state is read when the job runs, and num is fixed when the listener is
      // built.
      GlobalScope.launch(Dispatchers.Main) { if (!view!!.isSelected) dialog.onUnselectedItemClick(num) else dialog.onSelectedItemClick(num) }.bindToView(view!!)
    }
  }
}
