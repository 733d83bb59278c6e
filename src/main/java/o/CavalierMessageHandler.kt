/*
 * Handles a cavalier API response for one uid by writing a state update to the repository on the
 * shared task executor. The stored text is the response message, or a string built by the
 * companion's decode routine when that message is null or blank.
 */
package o

import android.os.Process
import android.view.ViewConfiguration
import app.UserCavalierRepository
import com.galleza.lovemoons.http.ApiUserCavalierBean

class CavalierMessageHandler(
    private val behaviour: UserCavalierRepository,
    private val uid: Int
) : (ApiResponse<ApiUserCavalierBean>) -> Unit {

    override fun invoke(
        p1: ApiResponse<ApiUserCavalierBean>
    ) {
        // The repository write runs on the executor, so invoke can return before the state is
        // updated.
        TaskExecutor.INSTANCE.execute {
            behaviour.updateState(
                uid,
                66308,
                p1.message
                    .takeIf { !it.isNullOrBlank() } ?: decode(
                        (Process.myTid() shr 22) - 1194927265,
                        charArrayOf(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        charArrayOf(),
                        charArrayOf()
                    ).intern()
            )
        }
    }

    companion object {
        private val longKey = 0L
        private val intKey = 0
        private val charKey = '\u5cad'

        // Decodes an obfuscated string constant with a key stream advanced per character.
        private fun decode(shift: Int, input: CharArray, seed: Char, key: CharArray, state: CharArray): String {
            // Both arrays are cloned because they are mutated below, which leaves the caller's
            // arrays unchanged.
            val stateCopy = state.clone()
            val keyCopy = key.clone()
            stateCopy[0] = (seed.code xor stateCopy[0].code).toChar()
            keyCopy[2] = keyCopy[2] + shift
            val output = CharArray(input.size)
            for (index in input.indices) {
                KeyStream.advance(stateCopy, keyCopy, index)
                output[index] = ((input[index].code xor stateCopy[(index + 3) % 4].code).toLong()
                        xor longKey xor intKey.toLong() xor charKey.code.toLong()).toInt().toChar()
            }
            return String(output)
        }
    }

}
