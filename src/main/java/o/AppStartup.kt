package o

import android.app.Application
import com.galleza.lovemoons.update.AppUpdateUtils

class AppStartup : BaseAppInitializer() {

    override fun onAppReady(application: Application) {
        super.onAppReady(application)

        AppUpdateUtils.init(application)
    }
}
