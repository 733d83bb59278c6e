/*
 * Keeps a lazily built FloatDisplay and a list of views in the companion, plus a service
 * connection that attaches the bound float window service.
 */
package o

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import com.galleza.lovemoons.business.push.richwindow.service.FloatWinfowServices

class FloatWindowHolder {
    companion object {
        // 延遲創建的單例
        val display: FloatDisplay by lazy(DisplayFactory)
        var views: MutableList<View> = mutableListOf()
            /**
             * Anyone can read the list, but only this holder can replace it.
             */
            private set
    }

    private var connection: ServiceConnection = Connection()

    // 懸浮窗服務連接
    class Connection : ServiceConnection {
        // The binder is cast to the service's own binder type, so any other binder throws
        // ClassCastException.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            (service as FloatWinfowServices.ServiceBinder).attach()
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }
}
