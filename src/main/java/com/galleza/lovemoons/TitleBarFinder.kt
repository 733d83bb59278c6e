/*
 * Serves as a lazy initializer: it finds the post dialog's title bar in the dialog's content view.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.view.TimelineTitleBar

internal class TitleBarFinder(
    private val dialog: TimelinePostDialog
) : () -> TimelineTitleBar {

    override fun invoke(): TimelineTitleBar {
        return dialog.contentView.findViewById<TimelineTitleBar>(R.id.timelinePostTitleBar)
    }
}
