package com.galleza.lovemoons

import android.view.View
import common.OnUIElementStateListener
import common.setValue
import util.bindToView
import ext.shouldIgnoreClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaPickClickListener private constructor(
  private val dialog: TimelineMediaPickDialog?,
  private val outer: TimelineMediaPickDialog.MediaViewHolder?
) : View.OnClickListener {

  constructor(dialog: TimelineMediaPickDialog) : this(dialog, null)

  constructor(outer: TimelineMediaPickDialog.MediaViewHolder) : this(null, outer)

  override fun onClick(view: View?) {
    if (outer != null) {
      if (OnUIElementStateListener.ifFastDoubleClick(view!!)) return
      // The launched job is bound to the clicked view
      GlobalScope.launch(Dispatchers.Main) { outer.onItemClick(view) }.setValue(view)
      return
    }
    if (view.shouldIgnoreClick()) return
    GlobalScope.launch(Dispatchers.Main) {
    }.bindToView(view!!)
  }

  class ItemClickListener(private val dialog: TimelineMediaPickDialog, private val num: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
      if (view.shouldIgnoreClick()) return
      GlobalScope.launch(Dispatchers.Main) { if (!view!!.isSelected) dialog.selectItem(num) else dialog.deselectItem(num) }.bindToView(view!!)
    }
  }
}
