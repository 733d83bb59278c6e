/*
 * Handles clicks on an info item by skipping filtered clicks, then launching a main-thread
 * coroutine and binding its job to the clicked view. decodeURL rebuilds a string from a seed
 * array.
 */
package com.galleza.lovemoons.view

import android.view.View
import o.CharDecoder as CharSeed
import util.ClickGuard as ClickFilter
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserInfoViewClickListener(private val bean: UserInfoView.InfoItem) :
    View.OnClickListener {
    companion object {
        private var stateA: Int = 0
        private var stateB: Int = 1

        private fun decodeURL(data: CharArray): String {
            val keys = 8629751083313668231L
            val result = CharSeed.create(keys, data)

            // The first four chars only seed the key and are not part of the text
            var index = 4
            while (index < result.size) {
                stateA = (stateB + 97) % 128

                // With stateB at 1, 98 is even, so each char is xored with one of the first four
                // chars and with (index-4)*keys.
                if ((stateB + 97) % 2 == 0) {
                    result[index] = ((result[index].code.toLong()) xor (result[index % 4].code.toLong() xor ((index - 4).toLong() * keys))).toInt().toChar()
                    index++
                } else {
                    result[index] = ((result[index].code.toLong() and result[index / 4].code.toLong()) % ((index + 3).toLong() xor keys)).toInt().toChar()
                    index += 69
                }
            }
            stateA = (stateB + 93) % 128

            // Only chars after the four seed chars form the returned string.
            return "${String(result,4,result.size-4)}"
        }
    }

    override fun onClick(v: View?) {

        stateA = (stateB + 81) % 128
        if (ClickFilter.shouldIgnore(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        // If ClickFilter lets a null view through, v!! throws a NullPointerException.
        JobBinder.bind(job, v!!)

        stateB = (stateA + 17) % 128
    }
}
