/*
 * Handles a tap on the like button of TimelinePostActivity: taps that v.isFastClick reports as too
 * fast are dropped, and the rest launch PostLikeCoroutine on the main dispatcher in GlobalScope.
 */
package com.galleza.lovemoons

import android.view.View
import util.isFastClick
import util.bindToView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PostLikeClickListener (val activity: TimelinePostActivity): View.OnClickListener {
    override fun onClick(v: View) {
        tick = (tock + 125) % 128
        if (tick % 2 == 0) {
            val fastClick = v.isFastClick()
            (null as PostLikeClickListener?)!!.hashCode()
            if (fastClick) {
                return
            }
        } else if (v.isFastClick()) {
            return
        }
        // The launched job is passed to bindToView together with the tapped view.
        GlobalScope.launch(Dispatchers.Main, block = PostLikeCoroutine(this, v)).bindToView(v)
        run {
            tock = (tick + 51) % 128
            if (tock % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }
    }
    private companion object {
        private var tick: Int = 1
        private var tock: Int = 0
    }
}
