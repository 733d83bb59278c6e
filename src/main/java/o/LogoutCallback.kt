/*
 * Before logout, resets MatchManager and then runs the parent's beforeLogout.
 */
package o

class LogoutCallback : AbstractLoginListener() {
    override fun beforeLogout() {
        MatchManager.reset()
        super.beforeLogout()
    }
}
