package o

import com.galleza.lovemoons.discovery.DiscoveryBehaviorWrapper

object StackingStartup : BaseAppModule() {
    override fun onAppStartUp() {
        StatusHolder.getStatus().observeForever(TimestampObserver)
    }

    override fun onLogout() = Unit
}

private object TimestampObserver : ValueObserver<Int> {

    override fun onValueChanged(t: Int?) = onStatusChanged(t)

    fun onStatusChanged(integer: Int?) {
        when (integer) {
            1 -> {
                DiscoveryBehaviorWrapper.recordTimestamp(System.currentTimeMillis())
            }
        }
    }
}
