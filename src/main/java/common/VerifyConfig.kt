package common

import app.LoginManager

/**
 * What the verification route (UserVerifyHandler) asks before it opens the user's verification: the verification is
 * the signed-in user's own, so the link opens it only while someone is signed in.
 */
object VerifyConfig {

    @JvmStatic
    val verifier = Verifier()

    class Verifier {
        fun linkCheck(): Boolean = LoginManager.getInstance().isLogin
    }
}
