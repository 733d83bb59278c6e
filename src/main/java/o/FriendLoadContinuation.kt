package o

class FriendLoadContinuation(private val uid: Int) : suspend (CavalierApi) -> Any? {

    override suspend fun invoke(p1: CavalierApi): Any? {
        return p1.getUserCavalier(uid)
    }

}
