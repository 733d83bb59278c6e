package com.galleza.lovemoons.discovery

/**
 * The discover list's behavior reports. StackingStartup records here when the app came to the foreground.
 */
object DiscoveryBehaviorWrapper {

    /** When the app last came to the foreground (ms), 0 before that. */
    @Volatile
    var foregroundTime = 0L
        private set

    @JvmStatic
    fun recordTimestamp(time: Long) {
        foregroundTime = time
    }
}
