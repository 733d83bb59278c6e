/*
 * Extends the base module's app-ready step so update handling is initialised after the base setup
 * finishes.
 */
package o

import android.app.Application
import com.galleza.lovemoons.update.AppUpdateUtils

class AppStartup : BaseAppModule() {

    override fun onAppReady(application: Application) {
        super.onAppReady(application)

        AppUpdateUtils.init(application)
    }
}
