/*
 * At app start-up, watches the activity count for the life of the process and records the current
 * time through DiscoveryBehaviorWrapper each time the count changes to exactly 1; logout does
 * nothing.
 */
package o

import androidx.lifecycle.Observer
import app.AppLifecycleHelper
import com.galleza.lovemoons.discovery.DiscoveryBehaviorWrapper

object StackingStartup : BaseAppModule() {
    override fun onAppStartUp() {
        AppLifecycleHelper.activityCount.observeForever(TimestampObserver)
    }

    override fun onLogout() = Unit
}

private object TimestampObserver : Observer<Int> {

    override fun onChanged(value: Int) = onStatusChanged(value)

    fun onStatusChanged(integer: Int?) {
        // Any other count, null included, is ignored.
        when (integer) {
            1 -> {
                DiscoveryBehaviorWrapper.recordTimestamp(System.currentTimeMillis())
            }
        }
    }
}
