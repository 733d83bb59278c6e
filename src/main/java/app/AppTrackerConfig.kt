/*
 * Supplies the tracker's configuration by implementing TrackerConfig. Each getter fetches one
 * value from a singleton or holder such as the user session, ConfigStore, AppInfo, DeviceInfo,
 * TrackerParams or HttpClientHolder, from the interface's default through super, or from the
 * private decode helper. Around each fetch the getter advances the two shared companion counters,
 * and most getters then throw when a counter sum has a given parity. The counters are shared by
 * every instance and never reset, so whether a call throws depends on all earlier calls and on
 * their order.
 */
package app

import common.UserManager as UserSession
import com.quavatro.ingkee.tracker.TrackerConfig
import okhttp3.OkHttpClient
import java.util.HashMap

/**
 * Only code in the same module can construct this class. It holds no instance state, so every
 * instance reads and writes the same companion counters.
 */
class AppTrackerConfig internal constructor() : TrackerConfig {

    override fun getUid(): String {
        // With the starting counters, counterA 1 gives step 32, which is even, so the first guard
        // passes and counterB becomes 0; next is then 43, which is odd, so the second guard passes
        // and counterA becomes 43.
        val step = counterA + 31
        counterB = step % 128
        val session: UserSession = UserSession.getInstance()
        val uid = session.getUid().toString()
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val next = counterB + 43
        counterA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return uid
    }

    override fun getUploadUrl(): String {
        counterB = (counterA + 73) % 128
        // The config key comes from decode and is interned, so equal keys share one String
        // instance; the returned URL is whatever ConfigStore holds under that key.
        val uploadUrl: String = ConfigStore.getInstance().getString(decode(charArrayOf()).intern())
        counterA = (counterB + 15) % 128
        return uploadUrl
    }

    override fun getCv(): String {
        val step = counterA + 101
        counterB = step % 128
        val cv: String = AppInfo.getCv()
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val next = counterB + 67
        counterA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return cv
    }

    override fun getCC(): String {
        counterB = (counterA + 49) % 128
        val cc: String = AppInfo.getCc()
        counterA = (counterB + 97) % 128
        return cc
    }

    override fun getLc(): String {
        // Unlike most getters, this one reads counterB and writes counterA; it throws when step is
        // even, for example counterB 1 gives 98 and an ArithmeticException.
        val step = counterB + 97
        counterA = step % 128
        val lc: String = AppInfo.getLc()
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return lc
    }

    override fun getDevi(): String {
        counterA = (counterB + 121) % 128
        val devi: String = DeviceInfo.devi
        val next = counterA + 93
        counterB = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return devi
    }

    override fun getSmid(): String {
        counterB = (counterA + 109) % 128
        val smid: String = DeviceInfo.smid
        val next = counterA + 21
        counterB = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return smid
    }

    override fun getOaid(): String {
        counterB = (counterA + 65) % 128
        val params: TrackerParams = TrackerParams.getInstance()
        val oaid: String = params.getOaid()
        val next = counterB + 47
        counterA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return oaid
    }

    override fun getExtras(): HashMap<String, String> {
        counterB = (counterA + 39) % 128
        val params: TrackerParams = TrackerParams.getInstance()
        val extras: HashMap<String, String> = params.getExtras()
        val next = counterB + 47
        counterA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return extras
    }

    override fun getOkHttpClient(): OkHttpClient {
        // There is no guard here, so the client is always returned once HttpClientHolder supplies
        // it; only counterA changes.
        counterA = (counterB + 105) % 128
        val client: OkHttpClient = HttpClientHolder.getClient()
        counterA = (counterB + 87) % 128
        return client
    }

    override fun getBiz(): String {
        val step = counterA + 125
        counterB = step % 128
        val biz = decode(charArrayOf()).intern()
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        counterA = (counterB + 125) % 128
        return biz
    }

    override fun getMdPath(): String? {
        val step = counterA + 69
        counterB = step % 128
        // super runs TrackerConfig's default implementation, so the path is whatever that default
        // gives; this override adds only the counter update and the parity guard.
        val mdPath = super.getMdPath()
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        counterB = (counterA + 87) % 128
        return mdPath
    }

    override fun getRetryInterval(): Int {
        counterA = (counterB + 89) % 128
        // The interval is TrackerConfig's default; this getter has no guard and cannot throw from
        // the counters.
        val retryInterval = super.getRetryInterval()
        counterA = (counterB + 1) % 128
        return retryInterval
    }

    override fun getSourceInfo(): String? {
        val step = counterA + 13
        counterB = step % 128
        val sourceInfo = super.getSourceInfo()
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        counterB = (counterA + 81) % 128
        return sourceInfo
    }

    override fun isDebuggable(): Boolean {
        counterA = (counterB + 49) % 128
        val debuggable = super.isDebuggable()
        val next = counterA + 53
        counterB = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return debuggable
    }

    companion object {
        // Scrambling counters; their parity decides the guard branches above.
        private var counterA = 1
        private var counterB = 0
        /**
         * This value is XORed into each decoded character, but only its low 16 bits survive the
         * final toInt().toChar() conversion.
         */
        private var keyLong = 400517578311575576L

        // Decodes an encoded string literal; the first char is the per-string seed.
        private fun decode(data: CharArray): String {
            counterB = (counterA + 119) % 128
            // data[0] is the seed and is not copied to the output, so the result is one character
            // shorter than the input; each later character i is XORed with i times the seed code
            // before keyLong is applied.
            val seed = data[0]
            val result = CharArray(data.size - 1)
            counterA = (counterB + 29) % 128
            for (i in 1 until data.size) {
                result[i - 1] = ((data[i].code xor i * seed.code).toLong() xor keyLong).toInt().toChar()
            }
            return String(result)
        }
    }
}
