/*
 * Click handler that starts playback on the card's play holder. Unless the click counts as a
 * repeated one, the play call is launched on the main dispatcher with its job bound to the clicked
 * view.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.voicecard.CardPlayHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.bindTo
import util.isFastClick as isRepeatedClick

class CardPlayClickListener(private val holder: CardPlayHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val next = seed + 55
        state = next % 128
        // seed is never written in this class, so next is always 55 and only the odd branch runs.
        if (next % 2 != 0) {
            if (v.isRepeatedClick()) return
        } else {
            v.isRepeatedClick()
            throw ArithmeticException("/ by zero")
        }
        GlobalScope.launch(Dispatchers.Main) {
            holder.play(v)
        }.bindTo(v)
        val after = seed + 7
        state = after % 128
    }

    private companion object {

        // Counters that steer the odd/even branches above.
        private var seed = 0
        private var state = 1

    }

}
