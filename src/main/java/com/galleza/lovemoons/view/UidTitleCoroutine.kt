/*
 * A suspend lambda whose receiver must be a UidService, because create stores the value argument
 * as scope and invokeSuspend casts it. Its run reads the uid from the signature view reached
 * through owner, and calls queryByUid with itself as the continuation. On label 0 it sets label to
 * 1 and starts the query. When the service later resumes it with label 1, it returns the query's
 * result. Any other label throws an IllegalStateException. The companion counters are shared with
 * decode and updated modulo 128 on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "DIVISION_BY_ZERO")

package com.galleza.lovemoons.view

import android.view.ViewConfiguration
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import o.CharBlockCipher
import support.UidService

internal class UidTitleCoroutine (completion: Continuation<Any?>?, private val owner: SignatureClickCoroutine
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set only in create; a receiver that is not a UidService makes the cast below throw a
     * ClassCastException.
     */
    private var scope: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val step = flowCounter + 123
        flowParity = step % 128
        val suspended = COROUTINE_SUSPENDED
        // An even step deliberately faults with a NullPointerException.
        if (step % 2 == 0) {
            val missing: UidTitleCoroutine? = null
            missing!!.hashCode()
        }
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException(decode(intArrayOf(), 47 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)))
            }
            // A failure delivered by queryByUid is rethrown to the caller here.
            val value = result.getOrThrow()
            val next = flowParity + 89
            flowCounter = next % 128
            return value
        }
        result.getOrThrow()
        val service = scope as UidService
        val uid = owner.listener.signatureView.uid
        // This must be set before the call, so that a resume after suspension takes the label 1
        // branch and does not run the query again.
        label = 1
        val res = service.queryByUid(uid, this)
        // The identity check against the marker tells the caller that this coroutine is suspended
        // and will be resumed later.
        if (res === suspended) {
            val next = flowParity + 39
            flowCounter = next % 128
            return suspended
        }
        return res
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = UidTitleCoroutine(completion as Continuation<Any?>, owner)
        // The receiver passed to invoke or create becomes scope, which invokeSuspend reads later.
        instance.scope = value
        val step = flowCounter + 15
        flowParity = step % 128
        // An even step deliberately faults with an ArithmeticException.
        if (step % 2 == 0) {
            49 / 0
        }
        return instance
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val step = flowParity + 61
        flowCounter = step % 128
        val outcome = (create(p1, p2 as Continuation<*>) as UidTitleCoroutine).invokeSuspend(Result.success(Unit))
        val after = flowCounter + 75
        flowParity = after % 128
        // An even step deliberately faults with a NullPointerException.
        if (after % 2 == 0) {
            val missing: UidTitleCoroutine? = null
            missing!!.hashCode()
        }
        return outcome
    }

    companion object {
        // Counter state that steers the deliberately faulting branches.
        private var flowCounter = 0
        private var flowParity = 1
        private var cipherKey = intArrayOf()

        /**
         * Each int holds two 16-bit chars, high half first, and two ints form one four-char block;
         * for example, 2 ints give one block and a four-char buffer, then the output is cut to
         * length chars.
         */
        private fun decode(blocks: IntArray, length: Int): String {
            val first = flowCounter + 7
            flowParity = first % 128
            val block = CharArray(4)
            val res = CharArray(blocks.size shl 1)
            // transform gets a copy, so any change it makes to the key does not reach cipherKey.
            val key = cipherKey.clone()
            val second = flowParity + 115
            flowCounter = second % 128
            var index = 0
            while (index < blocks.size) {
                val step = flowCounter + 1
                flowParity = step % 128
                block[0] = (blocks[index] shr 16).toChar()
                block[1] = blocks[index].toChar()
                val next = index + 1
                block[2] = (blocks[next] shr 16).toChar()
                block[3] = blocks[next].toChar()
                CharBlockCipher.transform(block, key, false)
                // Two ints yield four chars, so block output starts at twice the int index.
                val at = index shl 1
                res[at] = block[0]
                res[at + 1] = block[1]
                res[at + 2] = block[2]
                res[at + 3] = block[3]
                index += 2
            }
            return String(res, 0, length)
        }
    }

}
