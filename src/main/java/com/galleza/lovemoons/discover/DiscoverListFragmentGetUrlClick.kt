/*
 * Turns a click on a list row view into a main-thread coroutine that runs the inner click task,
 * skipping taps that isFastDoubleClick flags.
 */
package com.galleza.lovemoons.discover

import android.view.View
import util.bindToView
import util.isFastDoubleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DiscoverListFragmentGetUrlClick(
    private val outer: DiscoverListFragment.UserViewHolder,
    private val view: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.isFastDoubleClick()) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            // Here view is the clicked view from onClick, which shadows the constructor's view
            // field.
            DiscoverListFragmentGetUrlClickInner(this@DiscoverListFragmentGetUrlClick, view).run()
        }
        job.bindToView(view)
    }
}
