package o

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.galleza.lovemoons.R
import com.galleza.lovemoons.business.push.passthrough.PushModel

/**
 * Posts the notification of a simulated push (o/UserOnlinePushHandler): the kind its text tells, the channel it goes to
 * (made first where the system has channels), and a ring for the kinds that are calls.
 */
object SimulatedPushNotifier {

    // The kinds of a simulated push, as UserOnlinePushHandler picks them from its text; the last is any other.
    @JvmStatic
    fun firstKind(): Int = 1

    @JvmStatic
    fun secondKind(): Int = 2

    @JvmStatic
    fun thirdKind(): Int = 3

    /** A kind that rings (a call). */
    @JvmStatic
    fun firstCallKind(): Int = 4

    /** A kind that rings (a call). */
    @JvmStatic
    fun secondCallKind(): Int = 5

    @JvmStatic
    fun otherKind(): Int = 0

    @JvmStatic
    fun appContext(): Context = AppContext.getContext()

    /** Whether the system has notification channels. */
    @JvmStatic
    fun hasChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Makes the channel the notifications go to, where the system has channels. */
    @JvmStatic
    fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.applicationInfo.loadLabel(context.packageManager)
            NotificationManagerCompat.from(context).createNotificationChannel(
                NotificationChannel(channelId(), name, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun notificationsEnabled(): Boolean = PushSettings.getInstance().isEnabled()

    /** Whether pushes are held back altogether: nothing in the tree holds them, so never. */
    @JvmStatic
    fun pushesHeld(): Boolean = false

    /** Whether the phone may ring (its ringer is on). */
    @JvmStatic
    fun mayRing(): Boolean {
        val audio = AppContext.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audio.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    /** Rings the default ringtone once. */
    @JvmStatic
    fun ring() {
        val context = AppContext.getContext()
        RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))?.play()
    }

    /** The channel the notifications go to. */
    @JvmStatic
    fun channelId(): String = "push"

    /** Posts [model] (its title and text) on [channelId]; one notification per kind. */
    @JvmStatic
    fun post(context: Context, channelId: String, model: PushModel, kind: Int) {
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_login_logo)
            .setContentTitle(model.alert?.title)
            .setContentText(model.abs)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(kind, notification)
    }
}
