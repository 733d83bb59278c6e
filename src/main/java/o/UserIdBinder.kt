package o

import cn.jpush.android.api.JPushInterface

/**
 * Binds the signed-in user to this device's push channels (AppInitializer: the user's id after a sign-in, "0"
 * before a sign-out): JPush takes it as the device's alias, and the push tokens held are registered with the
 * server for that user.
 */
object UserIdBinder {

    @JvmStatic
    fun bind(uid: String, sequence: Int) {
        JPushInterface.setAlias(AppContextHolder.getContext(), sequence, uid)
        if ((uid.toIntOrNull() ?: 0) > 0) {
            PushTokenStore.register()
        }
    }
}
