package o

import common.UserManager

/** Whether a user is signed in, so a deep link may be routed at once (o/LinkResultListener). */
class SessionManager private constructor() {
    fun isActive(): Boolean = UserManager.getInstance().isLogin

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
