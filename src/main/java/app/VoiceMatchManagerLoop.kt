/*
 * Waits one second, then issues the doMatch request in the given scope and hands a success to
 * VoiceMatchManagerNotify with the same manager and callback.
 */
package app

import o.ApiClient
import o.MatchApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class VoiceMatchManagerLoop(private val manager: VoiceMatchManager,
                            private val afterStartMatch: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A cancelled scope ends the wait here, so no request is sent.
        delay(1000L)
        ApiClient.launchRequest(
                serviceClazz = MatchApi::class.java,
                reqAction = VoiceMatchManagerDelayStep(),
                success = VoiceMatchManagerNotify(manager, afterStartMatch), coroutineScope = scope)
    }
}
