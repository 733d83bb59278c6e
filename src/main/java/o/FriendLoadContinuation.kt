/*
 * Suspend function object that calls getGuardians on the given UserApi with the stored uid.
 */
package o

class FriendLoadContinuation(private val uid: Int) : suspend (UserApi) -> Any? {

    override suspend fun invoke(p1: UserApi): Any? {
        return p1.getGuardians(uid)
    }

}
