/*
 * Rx error callback for a voice card: it casts the received value to Throwable, logs a debug
 * message built from a decoded prefix and the error's message, marks the card FAILED and posts it
 * to the activity's card view model publish LiveData so observers see the failure.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.RecordViewModel
import com.galleza.lovemoons.voice.model.VoiceCard
import com.quavatro.ingkee.logger.IKLog
import o.NestedScrollView
import rx.functions.Action1

class NewAuthenticationCallback<T>(
    private val activity: VoiceCardCreateActivity,
    private val card: VoiceCard
) : Action1<T> {

    override fun call(t: T?) {
        handleFailure(t as Throwable)
    }

    fun handleFailure(error: Throwable) {
        IKLog.d(decodeChars(charArrayOf()).intern() + error.message)
        card.status = RecordViewModel.Status.FAILED
        // postValue lets this callback run off the main thread, with observers receiving the card
        // later on the main thread.
        VoiceCardCreateActivity.getCardViewModel(activity).publish.postValue(card)
    }


    companion object {
        private const val keyA: Char = '\ubfa7'
        private const val keyB: Char = '\ufce8'
        private const val keyC: Char = '\uc4d6'
        private const val keyD: Char = '\u02a7'

        // Decodes the input two chars at a time; the first decoded char holds the text length
        private fun decodeChars(input: CharArray): String {
            if (input.isEmpty()) return String(input) // the table is empty: a string made from the arguments
            val output = CharArray(input.size)
            val pair = CharArray(2)
            var index = 0
            // Input must have even length, since each step also reads index + 1.
            while (index < input.size) {
                pair[0] = input[index]
                pair[1] = input[index + 1]
                NestedScrollView.getNum(pair, keyA, keyB, keyC, keyD)
                output[index] = pair[0]
                output[index + 1] = pair[1]
                index += 2
            }
            return String(output, 1, output[0].code)
        }

    }

}
