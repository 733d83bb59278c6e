/*
 * Handles clicks on the gift number control by launching a main-thread coroutine that runs
 * GiftNumSetup with this listener and the clicked view, then passing that job to bindToView with
 * the same view.
 */
package com.galleza.lovemoons.view

import android.view.View
import android.widget.FrameLayout
import util.bindToView
import util.isFastClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Class GiftNumClickListener
 * Opens the gift number picker on click.
 * Parameters:
 *  dialog, layout
 */
class GiftNumClickListener(val dialog: SendGiftDialog, val layout: FrameLayout) :
        View.OnClickListener {
    override fun onClick(clickView: View?) {
        // A null view throws here; a click that isFastClick flags returns before any popup work
        // starts.
        if (clickView!!.isFastClick()) return
        // Dispatchers.Main is needed because GiftNumSetup reads TextViews and shows a popup, which
        // Android only allows on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            GiftNumSetup(this@GiftNumClickListener, clickView)
        }.bindToView(clickView!!)
    }

}
