package common

import o.AppContextHolder

/**
 * Whether the app runs as a debug build: the debuggable flag of the running application (false before
 * the application context is set).
 */
object DebugConfig {

    @JvmStatic
    val isDebug: Boolean
        get() = AppContextHolder.getContext() != null && AppContextHolder.isDebuggable()

    /** isDebug as read when DebugConfig is first used. */
    @JvmField
    val enabled: Boolean = isDebug

    @JvmField
    val debug: Boolean = enabled

    @JvmField
    val DEBUG: Boolean = enabled
}
