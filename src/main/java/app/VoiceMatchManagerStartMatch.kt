package app

import com.galleza.lovemoons.link.model.`VoiceMatchModel$checkMatchPremise$2$1$2`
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
                `VoiceMatchModel$checkMatchPremise$2$1$2`.INSTANCE)
        continuation.resume(result)
    }
}
