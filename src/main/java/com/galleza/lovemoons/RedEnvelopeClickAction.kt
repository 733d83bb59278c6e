/*
 * Runs on the main thread and forwards a tap to the listener's dialog.
 */
package com.galleza.lovemoons

internal class RedEnvelopeClickAction(private val outer: RedEnvelopeClickListener) {

    suspend operator fun invoke() {
        outer.dialog.h_()
    }
}
