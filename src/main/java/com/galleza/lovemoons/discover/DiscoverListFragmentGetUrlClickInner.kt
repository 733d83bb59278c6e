package com.galleza.lovemoons.discover

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DiscoverListFragmentGetUrlClickInner(
    private val owner: DiscoverListFragmentGetUrlClick,
    private val view: View
) {

    internal fun run() {
        GlobalScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                // back on the main thread; nothing is left to do with the result
            }
        }
    }
}
