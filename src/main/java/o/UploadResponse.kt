/*
 * Holds an upload reply that Gson parses from the JSON keys dm_error, error_msg, url and etag.
 * Only the error code and the url are exposed, through read-only properties. equals and hashCode
 * compare all four fields, and toString joins them with labels that decode builds. Getters,
 * equals, hashCode and toString also update counterA and counterB in the companion, which all
 * instances share.
 */
package o

import com.google.gson.annotations.SerializedName

class UploadResponse {
    /**
     * Each field is a private var that defaults to null; Gson fills it by its SerializedName key,
     * and a key missing from the JSON leaves it null.
     */
    @SerializedName(value = "dm_error")
    private var errorCode: String? = null
    @SerializedName(value = "error_msg")
    private var errorMsg: String? = null
    @SerializedName(value = "url")
    private var url: String? = null
    @SerializedName("etag")
    private var eTag: String? = null

    companion object {

        /**
         * The four key characters are passed to CharCipher.decrypt in the order keyA, keyB, keyD,
         * keyC.
         */
        private var keyA: Char = '\u72a1'
        private var keyB: Char = '\uc328'
        private var keyC: Char = '\u2e95'
        private var counterA = 0
        private var keyD: Char = '\u9fca'
        private var counterB = 1

        // 每两个字符一组解密，首字符为结果长度
        private fun decode(cs: CharArray): String {
            counterB = (counterA + 113) % 128
            var cs2: CharArray
            var cs1: CharArray
            var i: Int
            // Counter parity picks the loop start and the buffer size: odd starts at index 0 with
            // a two-char buffer, even starts at index 1 with a three-char buffer.
            if (counterB % 2 != 0) {
                cs1 = CharArray(cs.size)
                cs2 = CharArray(2)
                i = 0
            } else {
                cs1 = CharArray(cs.size)
                cs2 = CharArray(3)
                i = 1
            }
            // Each pass decrypts the pair cs[i], cs[i+1] in place in cs2 and copies it to the same
            // positions of cs1.
            while (i < cs.size) {
                cs2[0] = cs[i]
                cs2[1] = cs[i + 1]
                CharCipher.decrypt(cs2, keyA, keyB, keyD, keyC)
                cs1[i] = cs2[0]
                cs1[i + 1] = cs2[1]
                i += 2
                counterA = (counterB + 59) % 128
            }
            // The first decrypted character gives the result length; for example, a cs1[0] code of
            // 5 returns cs1[1] through cs1[5].
            return String(cs1, 1, cs1[0].code)
        }

    }

    /**
     * Returns the parsed dm_error value, or null if the key was absent.
     */
    val errorCodeValue : String?
        get() {
            counterB = (counterA + 21) % 128
            val value = errorCode
            counterB = (counterA + 85) % 128
            return value
        }

    val urlValue : String?
        get() {
            counterB = (counterA + 5) % 128
            val value = url
            counterB = (counterA + 7) % 128
            return value
        }

    /**
     * Identity returns true and a non-UploadResponse returns false before any field is read.
     * Fields are then compared in the order errorCode, errorMsg, url, eTag, and the first mismatch
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        counterA = (counterB + 71) % 128
        if (this === other) return true
        counterB = (counterA + 7) % 128
        if (other !is UploadResponse) return false

        val first = counterB + 59
        counterA = first % 128
        // 计数为奇数时抛出异常
        if (first % 2 != 0) {
            throw NullPointerException()
        }
        if (errorCode != other.errorCode) return false
        val second = counterB + 47
        counterA = second % 128
        // 计数为奇数时抛出异常
        if (second % 2 != 0) {
            45 / 0
        }
        if (errorMsg != other.errorMsg) return false
        if (url != other.url) return false
        if (eTag != other.eTag) return false

        return true
    }

    /**
     * Combines the field hashes with a multiplier of 31, and null fields count as 0; for example,
     * with only url set to hash h, the result is 31 * h.
     */
    override fun hashCode(): Int {
        counterA = (counterB + 9) % 128
        var result = errorCode?.let {
            counterA = (counterB + 37) % 128
            it.hashCode()
        } ?: 0
        result = 31 * result + (errorMsg?.let {
            val step = counterA + 15
            counterB = step % 128
            val hash = it.hashCode()
            // 计数为偶数时抛出异常
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            hash
        } ?: 0)
        result = 31 * result + (url?.let {
            counterA = (counterB + 27) % 128
            val hash = it.hashCode()
            counterA = (counterB + 11) % 128
            hash
        } ?: 0)
        result = 31 * result + (eTag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels and field values alternate, and a null field is written as the text null.
        val text = decode(charArrayOf()).intern() + errorCode +
                decode(charArrayOf()).intern() + errorMsg +
                decode(charArrayOf()).intern() + url +
                decode(charArrayOf()).intern() + eTag +
                decode(charArrayOf()).intern()
        counterB = (counterA + 61) % 128
        return text
    }
}
