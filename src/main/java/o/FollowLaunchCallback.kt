/*
 * Given true, it launches default-dispatcher work in the scope ScopeProvider gives for the
 * listener's holder: it takes the UserManager instance, waits one second, then refreshes it and
 * AppDataProvider; false does nothing.
 */
package o

import common.UserManager as UserSessionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FollowLaunchCallback(
    private val clickCoroutine: FollowClickCoroutine
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        if (!it) return
        ScopeProvider.scopeOf(
            item = clickCoroutine.listener.holder
        ).launch(Dispatchers.Default) {
            val user = UserSessionHolder.getInstance()
            delay(1000L)
            user.refresh()
            AppDataProvider.instance.refresh()
        }
    }

}
