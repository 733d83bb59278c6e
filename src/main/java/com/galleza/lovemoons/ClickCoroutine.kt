/*
 * Runs click work as a coroutine body. It is built from either a ClickListener or a
 * UserClickListener plus the clicked view, and either passes the listener's activity to
 * SayHelloToRecorderActivity.runClickAction or opens a UserInfoActivity for a positive uid. The
 * companion's counter and state are updated modulo 128 by invoke() and decode.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope
import o.NestedScrollView

internal class ClickCoroutine private constructor(
    private val clickListener: ClickListener?,
    private val listener: UserClickListener?,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    constructor(listener: ClickListener, view: View) : this(listener, null, view)

    constructor(listener: UserClickListener, view: View) : this(null, listener, view)

    /**
     * This needs the ClickListener constructor: with the UserClickListener one, clickListener is
     * null and the !! throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        SayHelloToRecorderActivity.runClickAction(clickListener!!.activity)
    }

    companion object {
        private var counter = 1
        private var state = 0
        private var cA = '\u85e1'
        private var cB = '\u9c44'
        private var cC = '\u59ec'
        private var cD = '\uf941'

        /**
         * Sends the input two chars at a time through NestedScrollView.getNum with the four key
         * chars. The first output char gives the length of the string, which starts at index 1.
         * Input length must be even, or cs[i + 1] goes out of bounds.
         */
        private fun decode(cs: CharArray): String {
            val result = CharArray(cs.size)
            val temp = CharArray(2)
            // With state at its starting value 0, counter becomes 69.
            val entry = state + 69
            counter = entry % 128
            var i = 0
            val size = cs.size

            while (i < size) {
                val step = counter + 93
                state = step % 128
                temp[0] = cs[i]
                temp[1] = cs[i + 1]
                NestedScrollView.getNum(temp, cB, cA, cD, cC)
                result[i] = temp[0]
                result[i + 1] = temp[1]
                i += 2
            }
            return String(result, 1, result[0].code)
        }
    }

    suspend operator fun invoke() {
        // With counter at 1, state becomes 70.
        val entry = counter + 69
        state = entry % 128
        val uid = listener!!.uid
        // A uid of zero or below opens nothing.
        if (uid > 0) {
            UserInfoActivity.Builder(
                listener.adapter.`this$0`,
                uid
            ).start()
            val step = counter + 65
            state = step % 128
        }
    }
}
