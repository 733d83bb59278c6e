package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.JobBinder

/** A long press on a comment of [TimelinePostActivity]: its author or the post's author may delete it. */
class CommentActionListener(
    val adapter: TimelinePostActivity.CommentAdapter,
    val comment: CommentData,
    val authorUid: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        JobBinder.bind(GlobalScope.launch(Dispatchers.Main) { UidCheckCoroutine(this@CommentActionListener, view)() }, view)
        return true
    }
}
