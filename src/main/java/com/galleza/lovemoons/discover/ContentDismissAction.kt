/*
 * Forwards a view click to the dialog's onContentClick unless ClickGuard says to skip it.
 */
package com.galleza.lovemoons.discover

import android.view.View
import util.ClickGuard

internal class ContentDismissAction(private val dialog: DiscoverFilterDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        if (ClickGuard.shouldSkip(view)) return
        dialog.onContentClick()
    }
}
