package com.galleza.lovemoons

import android.widget.TextView

class PostContentLengthLookup(val dialog: TimelinePostDialog): () -> TextView {
    override fun invoke()  = dialog.dialogView.findViewById<TextView>(R.id.timelinePostContentLength)
}
