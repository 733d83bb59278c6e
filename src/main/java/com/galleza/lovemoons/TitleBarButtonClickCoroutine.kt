package com.galleza.lovemoons

import android.view.View

/** The post dialog's title bar button (styled by [TitleBarButtonStyler]): publishes the post. */
internal class TitleBarButtonClickCoroutine(private val dialog: TimelinePostDialog, private val view: View) {
    fun performNow() = dialog.postTimeline()
}
