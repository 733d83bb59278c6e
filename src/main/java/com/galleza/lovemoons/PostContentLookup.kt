/*
 * Callable that looks up the post content EditText in the dialog's content view on every call.
 */
package com.galleza.lovemoons

import android.widget.EditText

class PostContentLookup(val dialog: TimelinePostDialog): () -> EditText {
    override fun invoke() = dialog.contentView.findViewById<EditText>(R.id.timelinePostContent)
}
