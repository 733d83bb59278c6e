/*
 * Starts gift wall loading when a view is tapped, and ignores taps that isFastClick flags as too
 * quick.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.view.View
import util.isFastClick
import util.bindToView as withAliveScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GiftWallClickHandler(val view: GroupChatGiftWallView, val context: Context): View.OnClickListener {

    override fun onClick(v: View) {
        if (v.isFastClick()) {
            return
        }
        // The main-thread job gets this handler and the tapped view, and is then passed to
        // withAliveScope with that view.
        GlobalScope.launch(Dispatchers.Main, block = GiftWallLoadCoroutine(this, v)).withAliveScope(v)
    }
}
