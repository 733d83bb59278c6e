package com.galleza.lovemoons

import android.view.View
import common.OnUIElementStateListener
import common.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaPickClickListener(private val outer: TimelineMediaPickDialog.MediaViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        if (OnUIElementStateListener.ifFastDoubleClick(view)) return
        // The launched job is bound to the clicked view
        GlobalScope.launch(Dispatchers.Main) { outer.onItemClick(view) }.setValue(view)
    }
}
