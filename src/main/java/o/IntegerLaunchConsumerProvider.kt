package o

object IntegerLaunchConsumerProvider : Function0<ValueObserver<Int>> {
    override fun invoke(): ValueObserver<Int> {
        return IntegerLaunchConsumer
    }
}
