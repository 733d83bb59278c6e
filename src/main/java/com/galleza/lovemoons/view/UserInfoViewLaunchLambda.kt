/*
 * Runs a one-step suspend block that, when resumed with a successful result, refreshes the
 * sections of the view held by outer. create copies outer, scope and userInfoComplete into a fresh
 * instance bound to the given continuation. invoke calls that instance's invokeSuspend at once
 * with Result.success(Unit), so the body finishes inside the same call. The companion's seedA and
 * seedB counters move forward modulo 128 on each call, and decode builds the message thrown when
 * label is not 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galleza.lovemoons.view

import android.view.ViewConfiguration

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import o.KeyStream
internal class UserInfoViewLaunchLambda(
    private val outer: UserInfoViewLaunchBlock,
    private val scope: CoroutineScope,
    private val userInfoComplete: Boolean,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        seedA = (seedB + 11) % 128
        if (label != 0) {
            throw IllegalStateException(
                decode(
                    (ViewConfiguration.getScrollBarSize() shr 8) - 2015069806,
                    charArrayOf(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                    charArrayOf(),
                    charArrayOf()
                ).intern()
            )
        }
        seedB = (seedA + 71) % 128
        // getOrThrow rethrows a failed result, so the refresh happens only on success.
        result.getOrThrow()
        UserInfoView.refreshSections(outer.view)
        return Unit
    }

    companion object {
        private var keyC = '\u67d1'
        private var seedA = 1
        private var seedB = 0
        private var keyD = 0L
        private var keyE = 0

        /**
         * 解码内置字符串
         */
        private fun decode(
            salt: Int,
            input: CharArray,
            mask: Char,
            stateSource: CharArray,
            keySource: CharArray,
        ): String {
            seedA = (seedB + 43) % 128
            // key and state are cloned so the caller's arrays stay unchanged. key needs at least
            // four elements and state at least three, because key[(i + 3) % 4] and state[2] are
            // read.
            val key = keySource.clone()
            val state = stateSource.clone()
            key[0] = (mask.code xor key[0].code).toChar()
            state[2] = (state[2].code + salt).toChar()
            val length = input.size
            val output = CharArray(length)
            for (i in 0 until length) {
                seedB = (seedA + 59) % 128
                KeyStream.advance(key, state, i)
                // Each output char is the input char XOR the key char at (i + 3) % 4, taken after
                // KeyStream.advance has run for index i, then XOR keyD, keyE and keyC.
                output[i] = ((input[i].code xor key[(i + 3) % 4].code).toLong()
                        xor keyD
                        xor keyE.toLong()
                        xor keyC.code.toLong()).toInt().toChar()
            }
            val result = String(output)
            val step = seedA + 9
            seedB = step % 128
            if (step % 2 != 0) {
                42 / 0
            }
            return result
        }
    }

    override fun create(o1: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = UserInfoViewLaunchLambda(outer, scope, userInfoComplete, completion as Continuation<Any?>)
        seedB = (seedA + 103) % 128
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val step = seedA + 33
        seedB = step % 128
        val odd = step % 2 != 0
        val outcome = (create(p1, p2 as Continuation<*>) as UserInfoViewLaunchLambda)
            .invokeSuspend(Result.success(Unit))
        if (odd) {
            (null as UserInfoViewLaunchLambda?)!!.hashCode()
        }
        seedB = (seedA + 65) % 128
        return outcome
    }
}
