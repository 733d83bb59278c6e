package com.galleza.lovemoons

import android.widget.EditText

class PostContentLookup(val dialog: TimelinePostDialog): () -> EditText {
    override fun invoke() = dialog.dialogView.findViewById<EditText>(R.id.timelinePostContent)
}
