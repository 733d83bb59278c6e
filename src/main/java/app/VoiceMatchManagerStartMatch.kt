/*
 * Bridges a match check into a continuation. It calls manager.requestApi with the doMatchCheck
 * step and a mapper that wraps the premise as a VoiceMatchPremiseCheck, then resumes the given
 * continuation with whatever requestApi returns.
 */
package app

import com.galleza.lovemoons.link.model.MatchPremiseBean
import com.galleza.lovemoons.link.model.VoiceMatchPremiseCheck
import o.ApiResponse
import o.MatchApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope

class VoiceMatchManagerStartMatch(
        private val continuation: Continuation<Any?>,
        private val manager: VoiceMatchManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = manager.requestApi(
                MatchApi::class.java,
                VoiceMatchManagerMatchStep(), scope, 3,
                { premise: Any? -> VoiceMatchPremiseCheck(premise as ApiResponse<MatchPremiseBean>?) })
        continuation.resume(result)
    }
}
