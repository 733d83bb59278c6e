/*
 * Holds a Gson-mapped authentication result made of a photo string and an integer status, exposing
 * only the status publicly. Equality and hashing cover both fields, and toString joins them with
 * labels built by the companion's readText.
 */
package o

import com.google.gson.annotations.SerializedName

class AuthenticationStatus {

    @SerializedName("authentication_photo")
    private var photo: String? = null

    /**
     * Gson sets these by reflection from the named JSON keys, and status stays 0 when its key is
     * absent.
     */
    @SerializedName("status")
    private var status: Int = 0

    val statusCode: Int
        get() = status

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is AuthenticationStatus) {
            return status == other.status && photo == other.photo
        }
        return false
    }

    override fun hashCode(): Int {
        var result = status
        // For example, status 2 with a null photo gives 2 * 31 + 0 = 62.
        result = result * 31 + (photo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "${readText(charArrayOf()).intern()}$status" +
                "${readText(charArrayOf()).intern()}$photo" +
                readText(charArrayOf()).intern()
    }

    companion object {
        private var saltField: Long = -6441595922853430236L

        // Decodes an obfuscated string: every char after the 4-char header is XORed
        // with the header and a position-dependent multiple of the key.
        @JvmStatic
        private fun readText(string: CharArray): String {
            val buffer = CharMixer.mix(saltField, string)
            var index = 4
            while (index < buffer.size) {
                // The header char used is picked by index % 4, so the four header chars repeat
                // across the body.
                val next = (buffer[index].code xor buffer[index % 4].code).toLong()
                buffer[index] = (next xor (index - 4).toLong() * saltField).toInt().toChar()
                index++
            }
            return String(buffer, 4, buffer.size - 4)
        }
    }
}
