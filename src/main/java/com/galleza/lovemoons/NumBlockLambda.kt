/*
 * Turns an Exception from the request that NumBlock starts into a LuckDialog result of null.
 */
package com.galleza.lovemoons

internal object NumBlockLambda : Function1<Exception, LuckDialog?> {
    // Rolling counters; an odd step aborts the call.
    private var secondaryCounter: Int = 0
    private var primaryCounter: Int = 1

    init {
        secondaryCounter = (primaryCounter + 21) % 128
    }

    override fun invoke(it: Exception): LuckDialog? {
        secondaryCounter = (primaryCounter + 105) % 128
        // primaryCounter stays 1, so step is 68, which is even, and invoke returns null.
        val step = primaryCounter + 67
        secondaryCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return null
    }
}
