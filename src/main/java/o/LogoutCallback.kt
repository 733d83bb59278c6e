package o

class LogoutCallback : UserStateListener() {
    override fun beforeLogout() {
        MatchManager.reset()
        super.beforeLogout()
    }
}
