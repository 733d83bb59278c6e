/*
 * Gives a new AtomicInteger set to zero on each call.
 */
package com.galleza.lovemoons.player

import java.util.concurrent.atomic.AtomicInteger

internal object AsyncVideoPlayerStateInit : () -> AtomicInteger {
    override fun invoke(): AtomicInteger {
        return AtomicInteger(0)
    }
}
