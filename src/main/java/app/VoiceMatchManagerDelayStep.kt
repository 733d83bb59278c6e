package app

import o.MatchApi

class VoiceMatchManagerDelayStep internal constructor() : suspend (MatchApi) -> Any? {
    override suspend fun invoke(inflater: MatchApi): Any? {
        return inflater.doMatch()
    }
}
