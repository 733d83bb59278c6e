/*
 * Acts as the lazy initializer for the NotificationManager. Each invoke fetches the manager from
 * AppContextHolder. On API 26 and above it first registers a default-importance channel whose id,
 * name and description come from decode.
 */
package o

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

object ManagerProvider: () -> NotificationManager {
    private val k1 = 0x2a76.toChar()
    private val k2 = 0x3232.toChar()
    private val k3 = 0xaf36.toChar()
    private val k4 = 0xe2cc.toChar()

    override fun invoke(): NotificationManager = AppContextHolder.getNotificationManager().also {
        // Notification channels exist only from API 26, so older devices skip registration.
        if (Build.VERSION.SDK_INT >= 26) {
            AppContextHolder.getNotificationManager().createNotificationChannel(
                NotificationChannel(
                    decode(CharArray(0)).intern(),
                    decode(CharArray(0)).intern(),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    description = decode(CharArray(0)).intern()
                }
            )
        }
    }

    // Decodes the chars pairwise; the first decoded char holds the length
    @JvmStatic
    private fun decode(encoded: CharArray): String {
        val out = CharArray(encoded.size)
        var idx = 0
        // Steps two chars at a time, so the input needs an even length or encoded[idx + 1] goes
        // out of bounds.
        while (idx < encoded.size) {
            val block = CharArray(2)
            block[0] = encoded[idx]
            block[1] = encoded[idx + 1]
            // The pair goes to getNum with the keys in k3, k4, k2, k1 order, and the result is
            // read back from block.
            NestedScrollView.getNum(block, k3, k4, k2, k1)
            out[idx] = block[0]
            out[idx + 1] = block[1]
            idx += 2
        }

        val length = out[0].code
        // Skips the length char at index 0, so a decoded length of 3 returns out[1] to out[3].
        return String(out, 1, length)
    }
}
