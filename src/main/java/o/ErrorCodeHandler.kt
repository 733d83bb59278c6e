/*
 * Reads an error code and message from an API result and opens the session-expiry screen for codes
 * 5007 and 604, always returning false. An ApiResponse supplies both values directly. Any other
 * non-null object is scanned by reflection for declared fields whose names equal strings decoded
 * from the char table. A null result matches nothing.
 */
package o

import android.graphics.Color
import android.view.ViewConfiguration
import com.galleza.lovemoons.login.LoginSessionExpireActivity

object ErrorCodeHandler : (Any?) -> Boolean {
    private const val CHAR_SHIFT = 75
    private val CHAR_TABLE = charArrayOf()

    override fun invoke(result: Any?): Boolean {
        return handleError(result)
    }

    private fun handleError(result: Any?): Boolean {
        // -1 stays when no code is found, so it matches no case below and nothing is started.
        var code = -1
        var msg: String? = null

        if (result is ApiResponse<*>) {
            code = result.code
            msg = result.message
        } else {
            try {
                result?.let { anyResponse ->
                    anyResponse.javaClass.declaredFields?.let { fields ->
                        for (field in fields) {
                            try {
                                when (field.name) {
                                    decode(byteArrayOf(), 127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern() ->
                                        code = field.getInt(anyResponse)
                                    decode(byteArrayOf(), Color.red(0) + 127).intern() ->
                                        msg = field[anyResponse] as String
                                }
                            } catch (ignore: Exception) {
                                // A failed read, such as a type mismatch, stops the scan, but
                                // values read before it are kept.
                                break
                            }
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        }

        when (code) {
            // The message, or an empty string when it is null, goes to the builder. Code 604
            // starts the screen without one.
            5007 -> LoginSessionExpireActivity.Builder(AppContext.getApplication(), msg ?: "").start()
            604 -> LoginSessionExpireActivity.Builder(AppContext.getApplication()).start()
        }
        return false
    }

    // Reads the bytes backwards as indices into the char table, each shifted by the given offset.
    private fun decode(bytes: ByteArray, offset: Int): String {
        val length = bytes.size
        val chars = CharArray(length)
        for (i in 0 until length) {
            // For bytes [b0, b1], chars[0] comes from table index b1 + offset and chars[1] from b0
            // + offset, each minus CHAR_SHIFT.
            chars[i] = CHAR_TABLE[bytes[length - 1 - i] + offset] - CHAR_SHIFT
        }
        return String(chars)
    }
}
