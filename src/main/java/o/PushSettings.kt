package o

import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app's pushes may be shown: the user lets the app post notifications (the system's switch for it).
 */
class PushSettings private constructor() {

    fun isEnabled(): Boolean = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()

    companion object {
        @JvmStatic
        fun getInstance(): PushSettings = Holder.INSTANCE
    }

    object Holder {
        @JvmField
        val INSTANCE = PushSettings()
    }
}
