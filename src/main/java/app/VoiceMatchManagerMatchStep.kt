package app

class VoiceMatchManagerMatchStep internal constructor() : suspend (ILotteryInflater) -> Any? {
    override suspend fun invoke(inflater: ILotteryInflater): Any? {
        return inflater.checkPremise()
    }
}
