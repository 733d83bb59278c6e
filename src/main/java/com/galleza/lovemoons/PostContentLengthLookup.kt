/*
 * Callable that finds the post-length TextView in the dialog's content view anew on every call.
 */
package com.galleza.lovemoons

import android.widget.TextView

class PostContentLengthLookup(val dialog: TimelinePostDialog): () -> TextView {
    override fun invoke()  = dialog.contentView.findViewById<TextView>(R.id.timelinePostContentLength)
}
