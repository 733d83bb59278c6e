package o

import android.app.Application

/**
 * The last of the push services AppInitializer starts (after JPush, Xiaomi, Huawei and vivo): OPPO / HeyTap push
 * (PushRegistration), and the register id it already holds.
 */
object OppoPushInitializer {
    @JvmStatic
    fun init(application: Application) {
        PushRegistration.registerPush(application)
        PushRegistration.saveRegisterId(application)
    }
}
