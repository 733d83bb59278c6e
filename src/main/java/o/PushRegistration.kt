/*
 * Registers the app with the push SDK and tracks whether push can be used. PushRegistration
 * forwards its three public calls to PushHelper. registerPush checks isSupported, creates a
 * notification channel, reads the key and secret from manifest meta-data, and registers with a
 * PushRegisterCallback. The shared pushSupported flag starts true. After registering it takes the
 * SDK's isSupportPush answer, and any exception clears it. isSupported combines this flag with
 * PushSettings, so a failed registration turns off later calls, openLauncher included.
 */
package o

import o.AppContextHolder as AppGlobals
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.galleza.lovemoons.LauncherActivity
import com.heytap.mcssdk.PushManager
import com.quavatro.ingkee.logger.IKLog
import java.util.concurrent.atomic.AtomicBoolean

object PushRegistration {
    /**
     * Starts true so the first registerPush is not blocked before the SDK has been asked. It lives
     * only in memory, so each process start resets it.
     */
    private val pushSupported = AtomicBoolean(true)

    @JvmStatic
    fun registerPush(application: Application) = PushHelper.registerPush(application)

    @JvmStatic
    fun saveRegisterId(application: Application) = PushHelper.saveRegisterId(application)

    @JvmStatic
    fun isSupported(application: Application) = PushHelper.isSupported(application)

    object PushHelper {
        private val cipherKey = 4373505361384552011L
        private val pairKey0 = '\ue77c'
        private val pairKey1 = '\ufcbf'
        private val pairKey2 = '\uc672'
        private val pairKey3 = '\uaf53'

        @JvmStatic
        fun registerPush(application: Application) {
            IKLog.d(decryptKeyed(charArrayOf()).intern() + isSupported(application))
            if (!isSupported(application)) {
                return
            }
            createChannel()
            try {
                // GET_META_DATA is needed for metaData to be filled. If the manifest has no
                // meta-data, bundle is null and getString throws, and the catch below marks push
                // as unsupported.
                val applicationInfo = application.packageManager
                        .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                val bundle = applicationInfo.metaData
                val appKey = bundle.getString(decryptPaired(charArrayOf()).intern())
                val appSecret = bundle.getString(decryptKeyed(charArrayOf()).intern())
                val message = decryptKeyed(charArrayOf()).intern() + appKey
                Log.e(decryptKeyed(charArrayOf()).intern(), message)
                // The SDK reports the registration ID to PushRegisterCallback.onRegister, which
                // stores it.
                PushManager.getInstance().register(application, appKey, appSecret, PushRegisterCallback())
                // This is set after register, so a device the SDK reports as unsupported makes
                // later isSupported checks return false.
                pushSupported.set(PushManager.isSupportPush(application))
            } catch (e: Exception) {
                IKLog.d(decryptKeyed(charArrayOf()).intern() + e.message)
                pushSupported.set(false)
            }
        }

        private fun createChannel() {
            IKLog.d(decryptPaired(charArrayOf()).intern())
            // Notification channels exist only from API 26, so older versions create none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppGlobals.getNotificationManager().createNotificationChannel(
                        NotificationChannel(
                                decryptPaired(charArrayOf()).intern(),
                                decryptKeyed(charArrayOf()).intern(),
                                NotificationManager.IMPORTANCE_DEFAULT
                        ).apply {
                            description = decryptPaired(charArrayOf()).intern()
                        }
                )
            }
        }

        @JvmStatic
        fun isSupported(application: Application = AppGlobals.getApplication()): Boolean {
            IKLog.d(decryptKeyed(charArrayOf()).intern() + PushSettings.Holder.INSTANCE.isEnabled())
            // Both must hold. For example, if settings are enabled but an earlier failure cleared
            // the flag, the result is false.
            return PushSettings.Holder.INSTANCE.isEnabled() && pushSupported.get()
        }

        @JvmStatic
        fun saveRegisterId(application: Application) {
            // This is whatever ID the SDK currently holds. It may be null or empty before
            // registration finishes, and then nothing is saved.
            val registerID = PushManager.getInstance().registerID
            IKLog.d(decryptKeyed(charArrayOf()).intern() + registerID)

            if (!TextUtils.isEmpty(registerID)) {
                PushTokenStore.save(registerID, 9)
            }
        }

        @JvmStatic
        fun openLauncher(notifyID: Int) {
            if (!isSupported()) {
                return
            }

            // Any exception from building or delivering the request is caught and ignored, so
            // callers never see a failure.
            try {
                val intent = Intent(decryptKeyed(charArrayOf()).intern())
                intent.putExtra(decryptPaired(charArrayOf()).intern(), AppGlobals.getPackageName())
                intent.putExtra(decryptPaired(charArrayOf()).intern(), LauncherActivity::class.java.canonicalName)
                intent.putExtra(decryptPaired(charArrayOf()).intern(), notifyID)
                intent.putExtra(decryptPaired(charArrayOf()).intern(), notifyID)
                // On API 11 and later, notifyID goes in a Bundle through ContentResolver.call to
                // the provider URI. The intent built above is broadcast only on older versions.
                if (Build.VERSION.SDK_INT >= 11) {
                    val bundle = Bundle()
                    bundle.putInt(decryptKeyed(charArrayOf()).intern(), notifyID)
                    AppGlobals
                            .getContentResolver()
                            .call(
                                    Uri.parse(decryptPaired(charArrayOf()).intern()),
                                    decryptPaired(charArrayOf()).intern(), null, bundle
                            )
                } else {
                    AppGlobals.getContext()
                            .sendBroadcast(intent)
                }
            } catch (e: Exception) {
            }
        }

        // Decodes a string obfuscated with the 64-bit cipher key; the first four chars are the seed.
        private fun decryptKeyed(chars: CharArray): String {
            // Chars from index 4 on are XORed with seed char index % 4 and with (index - 4) *
            // cipherKey, then cut to 16 bits by toInt().toChar(). For example, index 5 mixes with
            // seed char 1 and 1 * cipherKey.
            val decoded = CharDecoder.decode(cipherKey, chars)
            var index = 4
            while (index < decoded.size) {
                val mixed = decoded[index].code.toLong() xor decoded[index % 4].code.toLong()
                decoded[index] = (mixed xor ((index - 4).toLong() * cipherKey)).toInt().toChar()
                index++
            }
            // The four seed chars are dropped from the result.
            return String(decoded, 4, decoded.size - 4)
        }

        // Decodes a string obfuscated in char pairs; the first char holds the length.
        private fun decryptPaired(chars: CharArray): String {
            // An empty array returns at once, since decoded[0] below would not exist.
            if (chars.isEmpty()) return String(chars)
            val decoded = CharArray(chars.size)
            val pair = CharArray(2)
            var index = 0
            // Pairs are read two chars at a time, so the input length must be even.
            while (index < chars.size) {
                pair[0] = chars[index]
                pair[1] = chars[index + 1]
                CharPairCipher.decipher(pair, pairKey0, pairKey1, pairKey2, pairKey3)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // The first deciphered char's code is the text length, and the text begins at offset
            // 1.
            return String(decoded, 1, decoded[0].code)
        }
    }
}
