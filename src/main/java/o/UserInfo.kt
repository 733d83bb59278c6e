package o

/**
 * The signed-in user's standing that the route check ([ShareTintProvider]) reads: whether the user is new.
 * Nothing in the tree sets it yet, so it reads false.
 */
class UserInfo private constructor() {

    var isNewUser: Boolean = false

    companion object {
        private val instance = UserInfo()

        @JvmStatic
        fun getInstance(): UserInfo = instance
    }
}
