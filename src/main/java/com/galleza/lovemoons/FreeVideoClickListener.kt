/*
 * Handles a click on a view. If v.isFastClick() returns true, the click is dropped. Otherwise
 * FreeVideoCountCoroutine is launched on the main dispatcher, and the job is tied to the clicked
 * view with bindToView.
 */
package com.galleza.lovemoons

import android.view.View
import util.isFastClick
import util.bindToView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FreeVideoClickListener (val activity: TimelinePostActivity): View.OnClickListener {

    override fun onClick(v: View) {
        tick = (shiftA + 3) % 128

        if (v.isFastClick()) {
            shiftA = (tick + 79) % 128
            return
        }

        // This runs only after the fast-click check has passed, so a rejected tap starts no
        // coroutine.
        GlobalScope.launch(
            Dispatchers.Main,
            block = FreeVideoCountCoroutine(
                this,
                v
            )
        ).bindToView(v)
    }

    private companion object {
        private var shiftA: Int = 0; private var tick: Int = 1
    }
}
