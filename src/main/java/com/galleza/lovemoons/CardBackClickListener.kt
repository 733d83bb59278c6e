/*
 * Click handler for the card screen's back button. Repeated clicks are ignored; otherwise the
 * activity's back action is launched on the main dispatcher, with its job bound to the clicked
 * view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.bindTo
import util.isFastClick as isRepeatedClick

class CardBackClickListener(private val activity: CardActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val next = seed + 45
        state = next % 128
        if (v.isRepeatedClick()) return
        GlobalScope.launch(Dispatchers.Main) {
            activity.onBackPressed()
        }.bindTo(v)
        val after = seed + 117
        state = after % 128
        // seed is never written in this class, so after is always 117 and this branch never
        // throws.
        if (after % 2 == 0) throw ArithmeticException("/ by zero")
    }

    private companion object {

        // Counters that steer the odd/even branches above.
        private var seed = 0
        private var state = 1

    }

}
