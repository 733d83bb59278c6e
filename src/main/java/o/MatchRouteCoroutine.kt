/*
 * Suspends on MatchManager.checkAndStartMatch with the given activity and match type.
 */
package o

import androidx.fragment.app.FragmentActivity

class MatchRouteCoroutine(
    private val context: FragmentActivity,
    private val matchType: Int
) {

    suspend fun run() {
        MatchManager.checkAndStartMatch(context, matchType)
    }
}
