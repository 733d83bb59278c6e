package app

class VoiceMatchManagerDelayStep internal constructor() : suspend (ILotteryInflater) -> Any? {
    override suspend fun invoke(inflater: ILotteryInflater): Any? {
        return inflater.startMatch()
    }
}
