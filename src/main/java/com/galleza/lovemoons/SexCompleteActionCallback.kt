/*
 * Wraps a SexCompleteFlagClickListener as a no-argument function that passes the listener's
 * activity to SexCompleteActivity.handleCallback.
 */
package com.galleza.lovemoons

internal class SexCompleteActionCallback(private val listener: SexCompleteFlagClickListener) : () -> Unit {

    override fun invoke() = invokeInner()

    fun invokeInner() {
        SexCompleteActivity.handleCallback(listener.activity)
    }
}
