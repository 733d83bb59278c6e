package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class VoiceMatchManagerLoop(private val manager: VoiceMatchManager,
                            private val afterStartMatch: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        IBenchmark.launchRequest(
                inflater = ILotteryInflater::class.java,
                factory = VoiceMatchManagerDelayStep(),
                provider = VoiceMatchManagerNotify(manager, afterStartMatch), diagnosis = scope)
    }
}
