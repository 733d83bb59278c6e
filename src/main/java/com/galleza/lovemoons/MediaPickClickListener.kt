package com.galleza.lovemoons

import android.view.View
import ext.bindToView
import ext.shouldIgnoreClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaPickClickListener(private val dialog: TimelineMediaPickDialog) : View.OnClickListener {

  override fun onClick(view: View?) {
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
