/*
 * A suspend lambda that clicks the target view of the listener's signature view, after first
 * rethrowing any failed result it was resumed with. invoke builds a fresh copy through create,
 * using the given continuation, and runs its invokeSuspend with a successful Unit result. That
 * copy never suspends: it performs the click and returns Unit in the same call. Only label 0 is
 * accepted, and any other label ends in an IllegalStateException. The companion counters are
 * shared by every instance, are updated modulo 128 on each call, and choose which branch runs in
 * create, invoke and decode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "DIVISION_BY_ZERO")

package com.galleza.lovemoons.view

import android.text.TextUtils
import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The arity 2 given to SuspendLambda matches Function2, which takes a receiver plus a
 * continuation; view is only passed on to the copies made in create.
 */
class SignatureClickCoroutine(completion: Continuation<Any?>?, internal val listener: SignatureClickListener, private val view: View) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Nothing here changes label, so every instance stays at 0 and passes the check in
     * invokeSuspend.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val step = flowCounter + 95
        flowParity = step % 128
        if (label != 0) {
            throw IllegalStateException(decode(byteArrayOf(), null, null, 127 - TextUtils.indexOf("", "", 0, 0)))
        }
        val next = flowParity + 1
        flowCounter = next % 128
        // A failed result is rethrown here, so no click happens.
        result.getOrThrow()
        // SignatureClickListener launches this on Dispatchers.Main, so the click runs on the main
        // thread.
        VoiceSignatureView.getTargetView(listener.signatureView).performClick()
        val last = flowParity + 101
        flowCounter = last % 128
        // Returning Unit instead of a suspension marker completes the coroutine right after the
        // click.
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The value argument is ignored; the copy shares this instance's listener and view.
        val instance = SignatureClickCoroutine(completion as Continuation<Any?>, listener, view)
        val step = flowCounter + 9
        flowParity = step % 128
        // An even step deliberately faults with a NullPointerException.
        if (step % 2 == 0) {
            val missing: Array<Any>? = null
            missing!!.size
        }
        return instance
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val step = flowParity + 93
        flowCounter = step % 128
        // create, then a direct invokeSuspend call, is the whole execution path of invoke.
        val outcome = (create(p1, p2 as Continuation<*>) as SignatureClickCoroutine).invokeSuspend(Result.success(Unit))
        val after = flowCounter + 79
        flowParity = after % 128
        // An even step deliberately faults with an ArithmeticException.
        if (after % 2 == 0) {
            3 / 0
        }
        return outcome
    }

    companion object {
        // Counter state that steers the deliberately faulting branches.
        private var flowCounter = 0
        private var flowParity = 1
        private var charShift = 13
        private var useChars = true
        private var charTable = charArrayOf()
        private var useBytes = true

        /**
         * The useBytes and useChars flags choose among three input forms; useBytes starts true and
         * no shown code clears it.
         */
        private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            val table = charTable
            val shift = charShift
            var index = 0
            if (useBytes) {
                val first = flowCounter + 47
                flowParity = first % 128
                val length = bytes!!.size
                val res = CharArray(length)
                val second = flowParity + 45
                flowCounter = second % 128
                while (index < length) {
                    val step = flowParity + 107
                    flowCounter = step % 128
                    if (step % 2 != 0) {
                        res[index] = (table[bytes[length / 1 * index] - offset].code % shift).toChar()
                        index += 52
                        continue
                    }
                    // This reads the input from its end, so index 0 takes bytes[length - 1]; for
                    // length 3 the order is bytes[2], bytes[1], bytes[0].
                    res[index] = (table[bytes[length - 1 - index] + offset].code - shift).toChar()
                    index++
                }
                return String(res)
            }
            if (useChars) {
                val length = chars!!.size
                val res = CharArray(length)
                while (index < length) {
                    // This branch always steps by one and also reads from the end, looking up the
                    // table and subtracting shift.
                    res[index] = (table[chars[length - 1 - index].code - offset].code - shift).toChar()
                    index++
                }
                return String(res)
            }
            val length = ints!!.size
            val res = CharArray(length)
            while (index < length) {
                val step = flowCounter + 43
                flowParity = step % 128
                if (step % 2 == 0) {
                    res[index] = (table[ints[length / 1 - index] shl offset].code / shift).toChar()
                    index += 55
                    continue
                }
                // Like the char path, this maps ints in reverse order.
                res[index] = (table[ints[length - 1 - index] - offset].code - shift).toChar()
                index++
            }
            return String(res)
        }
    }

}
