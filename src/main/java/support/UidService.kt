package support

import kotlin.coroutines.Continuation

/** Looks a user up by uid (view/UidTitleCoroutine runs on it): a suspending server call in its compiled shape. */
interface UidService {
    fun queryByUid(uid: Int, continuation: Continuation<Any?>): Any?
}
