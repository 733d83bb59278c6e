package com.galleza.lovemoons

import android.view.View
import common.attachTo
import common.isRepeatedClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class MediaItemClickListener(
    private val url: TimelinePostDialog.MediaAdapter.MediaViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!view.isRepeatedClick) {
            val job = GlobalScope.launch(Dispatchers.Main) {
                handleMediaItemClick(url, view)
            }
            job.attachTo(view)
        }
    }
}
