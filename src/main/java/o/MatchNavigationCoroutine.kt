/*
 * Suspends while MatchManager fetches match info for the type. It then passes that result, the
 * activity and the type to handleMatchInfo.
 */
package o

import androidx.fragment.app.FragmentActivity

class MatchNavigationCoroutine(
    private val context: FragmentActivity,
    private val matchType: Int
) {

    suspend fun run() {
        val matchInfo = MatchManager.fetchMatchInfo(matchType)
        MatchManager.handleMatchInfo(context, matchInfo, matchType)
    }
}
