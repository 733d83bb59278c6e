/*
 * Asks the user repository whether a relation to other exists and ignores any exception, then
 * launches an empty block on the main dispatcher.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.relationCheck(provider: AppDataProvider, other: Int) {
    var userWrapper: Boolean? = null
    // The loop runs once; on failure the labeled break exits it with userWrapper still null.
    inCallBack@ do {
        try {
            userWrapper = provider.getUserRepository().getRelation()?.hasRelation(
                other
            )
        } catch (e: Exception) {
            break@inCallBack
        }
    } while (false)
    launch(Dispatchers.Main) {
    }
}
