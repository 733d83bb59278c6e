/*
 * Turns an incoming path into a compile Observable. A null or blank path marks the card FAILED,
 * posts it and returns an empty Observable. Otherwise, when the editor reports a positive
 * background volume, its BGM is removed and re-added from the path. The result is a
 * CompileOnSubscribe for this resolver, run through MainThreadExecutor on the activity's main
 * handler.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.RecordViewModel
import com.galleza.lovemoons.voice.model.VoiceCard
import com.quavatro.ingkee.logger.IKLog
import o.CharDecoder
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class ResolveTrackFunc(
        val activity: VoiceCardCreateActivity,
        private val card: VoiceCard,
        private val tag: String,
        val outputPath: String,
        val inputPath: String
) : Func1<String?, Observable<out String>> {
    override fun call(input: String?): Observable<out String> {
        IKLog.d(decode(charArrayOf()).intern() + input)
        if (null == input || input.isBlank()) {
            card.status = RecordViewModel.Status.FAILED
            VoiceCardCreateActivity.getCardViewModel(activity).publish.postValue(card)

            return Observable.empty()
        }

        // hasBgm is false when the editor is null, when the volume is null, or when the volume is
        // 0 or below.
        val hasBgm = activity.getVideoEditor()?.getBGVolume()?.takeIf { it > 0 } != null
        IKLog.d(decode(charArrayOf()).intern() + hasBgm)
        if (hasBgm) {
            activity.getVideoEditor()?.removeBGM()
            activity.getVideoEditor()?.addBGM(input, 0)
        }

        return Observable.create(CompileOnSubscribe(this)).subscribeOn(Schedulers.from(MainThreadExecutor(this)))
    }

    companion object {
        private const val KEY = -4689269413100692056L

        // The first four decoded chars only seed the XOR pass and are not part of the result
        private fun decode(data: CharArray): String {
            val chars = CharDecoder.decode(KEY, data)
            // From index 4 on, each char is XORed with one of the first four chars, chosen by
            // index % 4, and with (index - 4) * KEY. The result is truncated to its low 16 bits.
            var index = 4
            while (index < chars.size) {
                chars[index] = (chars[index].code.toLong() xor chars[index % 4].code.toLong()
                        xor ((index - 4) * KEY)).toInt().toChar()
                index++
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
