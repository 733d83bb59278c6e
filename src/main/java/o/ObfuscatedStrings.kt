/*
 * Holds a fixed 32-byte key and resolves two domain strings. Each domain comes from
 * HostUpdateManager's cached hosts when present and is otherwise decoded from a reversed array
 * through a shared alphabet. Both getters follow the same null chain and compute the same decode
 * offset, differing only in the field they read.
 */
package o

import android.widget.ExpandableListView
import com.quavatro.ingkee.serviceinfo.HostUpdateManager

class ObfuscatedStrings {

    companion object Decoder {

        private val audioManager by lazy { AudioManagerProvider.invoke() }

        private val keyValues: Array<Int> = arrayOf(
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
        )

        /**
         * toByte keeps only the low 8 bits of each Int.
         */
        private val key: ByteArray = ByteArray(32) { keyValues[it].toByte() }

        private var useChars = true

        private var alphabet = CharArray(0)

        /**
         * decode checks this flag first, so while it is true the byte branch runs and the other
         * flags are never read.
         */
        private var useBytes = true

        private var charBase = 104

        // 解码方法：按查找表把倒序的字节、字符或整数数组还原为字符串
        private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            if (useBytes) {
                val length = bytes!!.size
                val decoded = CharArray(length)
                var index = 0
                while (index < length) {
                    // Reads from the end to reverse the order: for length 3, index 0 takes
                    // bytes[2]. Each byte plus offset must index inside alphabet, and charBase is
                    // subtracted from the char found there.
                    decoded[index] = alphabet[bytes[length - 1 - index] + offset] - charBase
                    index++
                }
                return String(decoded)
            }
            if (useChars) {
                val length = chars!!.size
                val decoded = CharArray(length)
                var index = 0
                while (index < length) {
                    // The char and int branches subtract offset, where the byte branch adds it.
                    decoded[index] = alphabet[chars[length - 1 - index].code - offset] - charBase
                    index++
                }
                return String(decoded)
            }
            val length = ints!!.size
            val decoded = CharArray(length)
            var index = 0
            while (index < length) {
                decoded[index] = alphabet[ints[length - 1 - index] - offset] - charBase
                index++
            }
            return String(decoded)
        }

        // 获取预定义的密钥
        fun getKey(): ByteArray {
            // Returns the same array each time, so a caller that writes into it changes the key
            // for every later caller.
            return key
        }

        // 获取音频域名，未下发时返回内置值
        fun getPrefix(): String {
            val response = HostUpdateManager.getCachedHosts()
            if (response != null) {
                val data = response.data
                if (data != null) {
                    val zegoAudioDomain = data.zegoAudioDomain
                    if (zegoAudioDomain != null) {
                        return zegoAudioDomain
                    }
                }
            }
            // A child packed position has its top bit set, so this Long is negative and the offset
            // becomes -1 + 128 = 127.
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            return decode(
                byteArrayOf(), null, null,
                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 128
            ).intern()
        }

        // 获取视频域名，未下发时返回内置值
        fun getSuffix(): String {
            val response = HostUpdateManager.getCachedHosts()
            if (response != null) {
                val data = response.data
                if (data != null) {
                    val zegoVideoDomain = data.zegoVideoDomain
                    if (zegoVideoDomain != null) {
                        return zegoVideoDomain
                    }
                }
            }
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            return decode(
                ByteArray(0), null, null,
                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 128
            ).intern()
        }
    }

}
