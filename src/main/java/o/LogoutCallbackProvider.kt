/*
 * Builds a new LogoutCallback each time it is invoked.
 */
package o

object LogoutCallbackProvider : Function0<LogoutCallback> {
    override fun invoke(): LogoutCallback {
        return LogoutCallback()
    }
}
