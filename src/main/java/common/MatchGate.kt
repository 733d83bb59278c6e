package common

/** Whether a match may be asked for: only a signed-in user matches. */
object MatchGate {
    fun isOpen(): Boolean? = UserManager.getInstance().isLogin
}
