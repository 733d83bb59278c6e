/*
 * Receives the push SDK's answers to registration and status queries through PushAdapter callbacks
 * and writes each to the debug log with a decoded text prefix. Only onRegister has a further
 * effect: it passes the returned registration ID to PushTokenStore with the value 9. The
 * companion's decrypt function produces the log labels from char arrays.
 */
package o

import com.heytap.mcssdk.callback.PushAdapter
import com.quavatro.ingkee.logger.IKLog

internal class PushRegisterCallback : PushAdapter() {
    override fun onUnRegister(responseCode: Int) {
        IKLog.d(decrypt(charArrayOf()).intern() + responseCode)
    }

    override fun onRegister(responseCode: Int, registerID: String?) {
        IKLog.d(decrypt(charArrayOf()).intern() + responseCode + decrypt(charArrayOf()).intern() + registerID)
        // registerID may be null here and is passed on unchecked, whereas saveRegisterId skips
        // null or empty IDs.
        PushTokenStore.save(registerID, 9)
    }

    override fun onGetPushStatus(responseCode: Int, status: Int) {
        IKLog.d(decrypt(charArrayOf()).intern() + responseCode + decrypt(charArrayOf()).intern() + status)
    }

    override fun onGetNotificationStatus(responseCode: Int, status: Int) {
        IKLog.d(decrypt(charArrayOf()).intern() + responseCode + decrypt(charArrayOf()).intern() + status)
    }

    private companion object {
        private val pairKey0 = '\uf794'
        private val pairKey1 = '\uc4c3'
        private val pairKey2 = '\uf7fb'
        private val pairKey3 = '\u848a'

        // Decodes a string obfuscated in char pairs; the first char holds the length.
        private fun decrypt(chars: CharArray): String {
            // An empty array returns at once, since reading decoded[0] below would fail.
            if (chars.isEmpty()) return String(chars)
            val decoded = CharArray(chars.size)
            val pair = CharArray(2)
            var index = 0
            // Chars are handled two at a time, so the input must have an even length or
            // chars[index + 1] runs past the end.
            while (index < chars.size) {
                pair[0] = chars[index]
                pair[1] = chars[index + 1]
                CharPairCipher.decipher(pair, pairKey0, pairKey1, pairKey2, pairKey3)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // After deciphering, the code of the first char gives the text length, and the text
            // starts at offset 1.
            return String(decoded, 1, decoded[0].code)
        }
    }
}
