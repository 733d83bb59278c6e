package o

import com.quavatro.ingkee.logger.IKLog
import okhttp3.logging.HttpLoggingInterceptor

internal class DecodingLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        IKLog.d(decode(charArrayOf()).intern() + message)
    }

    private companion object {
        private const val KEY = 3254827086912344629L

        // The first char is the seed; every following char is XOR-encoded with it and the key.
        fun decode(encoded: CharArray): String {
            if (encoded.isEmpty()) return String(encoded) // the table is empty
            val seed = encoded[0]
            val decoded = CharArray(encoded.size - 1)
            var i = 1
            while (i < encoded.size) {
                decoded[i - 1] = ((encoded[i].code xor (i * seed.code)).toLong() xor KEY).toInt().toChar()
                i++
            }
            return String(decoded)
        }
    }
}
