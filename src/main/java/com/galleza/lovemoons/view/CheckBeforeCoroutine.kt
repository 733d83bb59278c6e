// SuspendLambda is declared internal in the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galleza.lovemoons.view

import android.telephony.PhoneNumberUtils
import com.galleza.lovemoons.link.VideoMatchManager
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda of arity two that runs once per launch; it keeps the HomeSpeedMatchView so that
 * the premise request's callback can pass its result back to that view.
 */
internal class CheckBeforeCoroutine(val view: HomeSpeedMatchView, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Label of the state machine; invokeSuspend has no suspension point, so a valid run always
     * sees 0, and any other value is rejected.
     */
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Guards against resuming an instance that has already run; the exception message is built
        // by decode.
        if (label != 0) throw IllegalStateException(decode(intArrayOf(), PhoneNumberUtils.isVoiceMailNumber(""), byteArrayOf()).intern())
        // Rethrows any failure handed in by the coroutine machinery before the request is sent.
        result.getOrThrow()
        // Sends the premise request without waiting for it; the response comes back later through
        // PremiseCallback, which calls HomeSpeedMatchView.onMatchPremise with this view.
        VideoMatchManager.instance.requestMatchPremise(PremiseCallback(this))
        // Returning Unit instead of a suspension marker completes the coroutine at once.
        return Unit
    }

    private val keys = charArrayOf()

    // Decodes an obfuscated string from the key table
    private fun decode(HttpMessage: IntArray, base: Boolean, checks: ByteArray?): String {
        // The header needs at least four entries: start index in keys, length, a value subtracted
        // from every char, and a rotation count.
        val types = HttpMessage.get(0)
        val markAddProtectedStorage = HttpMessage.get(1)
        val resultSize = HttpMessage.get(2)
        val markAddAttestationKey = HttpMessage.get(3)
        var strikethroughPaint = CharArray(markAddProtectedStorage)
        // Throws if start plus length runs past the end of keys.
        System.arraycopy(keys, types, strikethroughPaint, 0, markAddProtectedStorage)
        if (checks != null) {
            var markRemovePinnedNotification = 0
            val deleteSchedules = CharArray(markAddProtectedStorage)
            for (markCopy in 0 until markAddProtectedStorage) {
                if (checks[markCopy] == 1.toByte()) {
                    // Each output char is twice the source code plus the check bit, minus the
                    // previous output code; for example, codes 3 and 5 with bits 1 and 0 give 7,
                    // then 10-7=3.
                    deleteSchedules[markCopy] = ((strikethroughPaint[markCopy].code shl 1) + 1 - markRemovePinnedNotification).toChar()
                } else {
                    deleteSchedules[markCopy] = ((strikethroughPaint[markCopy].code shl 1) - markRemovePinnedNotification).toChar()
                }
                markRemovePinnedNotification = deleteSchedules[markCopy].code
            }
            strikethroughPaint = deleteSchedules
        }
        // Rotates left by the count; with length 5 and count 2, "abcde" becomes "cdeab".
        if (markAddAttestationKey > 0) {
            val firstSize = strikethroughPaint.copyOf()
            val secondSize = markAddProtectedStorage - markAddAttestationKey
            System.arraycopy(firstSize, 0, strikethroughPaint, secondSize, markAddAttestationKey)
            System.arraycopy(firstSize, markAddAttestationKey, strikethroughPaint, 0, secondSize)
        }
        // Reversal happens after the rotation, so swapping these steps changes the result.
        if (base) strikethroughPaint.reverse()
        if (resultSize > 0) {
            for (i in 0 until markAddProtectedStorage) {
                strikethroughPaint[i] = (strikethroughPaint[i].code - resultSize).toChar()
            }
        }
        return String(strikethroughPaint)
    }

    /**
     * Each call builds a fresh instance bound to the same view, so its label starts at 0.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<kotlin.Unit> {
        return CheckBeforeCoroutine(view, continuation as Continuation<Any?>?)
    }

    /**
     * Ignores value and runs the new instance at once with a successful Unit result.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        val coroutine = create(value, continuation as Continuation<*>) as CheckBeforeCoroutine
        return coroutine.invokeSuspend(Result.success(Unit))
    }
}
