package com.galleza.lovemoons

import com.galleza.lovemoons.view.TimelineTitleBar

internal class `TimelinePostDialog$titleBar$2`(
    private val dialog: TimelinePostDialog
) : () -> TimelineTitleBar {

    override fun invoke(): TimelineTitleBar {
        return dialog.contentView.findViewById<TimelineTitleBar>(R.id.timelinePostTitleBar)
    }
}
