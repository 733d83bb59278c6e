// SuspendLambda is declared internal in the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galleza.lovemoons.view

import android.view.KeyEvent
import android.view.View
import common.MatchGate
import o.ToastUtils as Notifier
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda launched by ClickLaunchListener on each click; it checks MatchGate and then
 * either shows a toast or tells the HomeSpeedMatchView that matching may start.
 */
internal class ClickLaunchCoroutine(
    continuation: Continuation<Any?>?,
    private val listener: ClickLaunchListener,
    private val view: View
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Stays 0 for a valid run because no step suspends; any other value makes invokeSuspend throw.
     */
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val buffer = label != 0
        // The fourth argument of decode is a shift applied to every index before the lookup in
        // keys.
        if (buffer) throw IllegalStateException(decode(byteArrayOf(), null, null, 127 - (KeyEvent.getMaxKeyCode() shr 16)).intern())
        result.getOrThrow()
        val space = MatchGate.isOpen()
        // The `!!` throws if isOpen returns null, and that failure ends the coroutine.
        val fromForm = !space!!
        if (fromForm) {
            Notifier.show(decode(byteArrayOf(), null, null, 127 - (android.os.Process.getThreadPriority(0) + 20 shr 6)).intern())
        } else {
            // Passes listener.view, the HomeSpeedMatchView, rather than the clicked View held in
            // the view field.
            HomeSpeedMatchView.onMatchAllowed(listener.view)
        }
        return Unit
    }

    private val keys = charArrayOf()
    /**
     * Subtracted from the code of each char looked up in keys.
     */
    private val keyOffset = 136
    /**
     * While this is true, decode returns from the byte branch, so the calls here can pass null for
     * the other two arrays.
     */
    private val fromBytes = true
    private val fromChars = true

    // Decodes an obfuscated string from the key table, reading the indices back to front
    private fun decode(offset: ByteArray, length: CharArray?, timezoneTZ: IntArray?, markAddMultiWindowStack: Int): String {
        if (fromBytes) {
            val markAddProtectedStorage = offset.size
            val variableTrailingTimeZone = CharArray(markAddProtectedStorage)
            for (i in 0 until markAddProtectedStorage) {
                // Reads the indices back to front: with indices [2, 7] and a shift of 1, the
                // output takes keys[8] first and then keys[3]; bytes are signed, so an index can
                // be negative.
                val markRemovePinnedNotification = offset.get(markAddProtectedStorage - 1 - i)
                variableTrailingTimeZone[i] = (keys[markRemovePinnedNotification + markAddMultiWindowStack].code - keyOffset).toChar()
            }
            return String(variableTrailingTimeZone)
        }
        if (fromChars) {
            val markAddProtectedStorage = length!!.size
            val variableTrailingTimeZone = CharArray(markAddProtectedStorage)
            for (i in 0 until markAddProtectedStorage) {
                // In this branch and the int branch, the shift is subtracted from the index
                // instead of added.
                val markRemovePinnedNotification = length[markAddProtectedStorage - 1 - i].code
                variableTrailingTimeZone[i] = (keys[markRemovePinnedNotification - markAddMultiWindowStack].code - keyOffset).toChar()
            }
            return String(variableTrailingTimeZone)
        }
        val markAddProtectedStorage = timezoneTZ!!.size
        val variableTrailingTimeZone = CharArray(markAddProtectedStorage)
        for (i in 0 until markAddProtectedStorage) {
            val markRemovePinnedNotification = timezoneTZ[markAddProtectedStorage - 1 - i]
            variableTrailingTimeZone[i] = (keys[markRemovePinnedNotification - markAddMultiWindowStack].code - keyOffset).toChar()
        }
        return String(variableTrailingTimeZone)
    }

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<kotlin.Unit> {
        // Carries over the listener and the clicked view into a fresh instance whose label is 0.
        return ClickLaunchCoroutine(continuation as Continuation<Any?>?, listener, view)
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        // Ignores value and runs immediately with a successful Unit result.
        val coroutine = create(value, continuation as Continuation<*>) as ClickLaunchCoroutine
        return coroutine.invokeSuspend(Result.success(kotlin.Unit))
    }
}
