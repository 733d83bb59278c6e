/*
 * Handles a URI by reading one query parameter as an integer user id and, when that gives a usable
 * id, starting IMMessageListActivity through its Launcher for that id. The outcome is posted to
 * the ResultLiveData as true or false instead of being returned. The log text, the parameter name
 * and the key from getKey are all built at runtime by decode, from keyChars and keySeed set in the
 * companion's init. The companion's counters are shared by every instance.
 */
package o

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.IMMessageListActivity
import com.quavatro.ingkee.logger.IKLog

class ImDeepLinkHandler : UriHandler() {
    /**
     * Posts false and returns early when the id is -1. That happens when the parameter is absent,
     * when it is not a number (for example "abc" throws NumberFormatException and leaves uid at
     * -1) or when it is literally "-1". A value such as "42" launches the list for uid 42 and
     * posts true.
     */
    override fun handle(context: Context, uri: Uri, payload: Any?, result: ResultLiveData<Boolean>) {
        guardA = (guardB + 119) % 128
        IKLog.d(
            decode(
                25 - View.MeasureSpec.makeMeasureSpec(0, 0), KeyEvent.keyCodeFromString("") + 16,
                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
            ).intern()
        )
        var uid = -1
        try {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val queryParameter = uri.getQueryParameter(
                decode(
                    41 - (KeyEvent.getMaxKeyCode() shr 16),
                    currentThreadTimeMillis.compareTo(-1L) + 6,
                    (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                ).intern()
            )
            if (queryParameter != null) {
                uid = queryParameter.toInt()
            } else {
                guardA = (guardB + 71) % 128
                uid = -1
            }
        } catch (e: NullPointerException) {
            // a missing or malformed uid is treated as -1
        } catch (e: NumberFormatException) {
        } catch (e: IllegalStateException) {
        }
        if (uid == -1) {
            result.postValue(false)
            return
        }
        IMMessageListActivity.Launcher(context, uid).start()
        result.postValue(true)
    }

    companion object {
        // Call counters; their parity picks the trap branches below.
        private var guardA = 1
        private var guardB = 0
        /**
         * Multiplied by the character index in decode, so each position of a decoded string gets a
         * different XOR mask.
         */
        private var keySeed: Long = 0L
        private var keyChars: CharArray? = null

        private var guardC = 0
        private var guardD = 1
        private val keyBlock: IntArray = intArrayOf()

        init {
            keyChars = charArrayOf()
            keySeed = 8263587765219194831L
            guardB = (guardA + 111) % 128
        }

        fun decodeTail(i: Int): String {
            val decoded = decodeBlocks(intArrayOf(), (ViewConfiguration.getLongPressTimeout() shr 16) + 38).intern() + i
            val next = guardC + 115
            guardD = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return decoded
        }

        // Decrypts pairs of ints as 4-char blocks with the block key.
        private fun decodeBlocks(array: IntArray, len: Int): String {
            val outBuf = CharArray(array.size shl 1)
            // Works on a copy, so whatever process does to its key array never reaches the shared
            // keyBlock.
            val keyBlock: IntArray = keyBlock.copyOf()
            // Steps two ints at a time, so array must have even length. Block i writes
            // outBuf[2i..2i+3], filling the buffer contiguously.
            for (i in array.indices step 2) {
                guardD = (guardC + 51) % 128
                // Each int is split into its high 16 bits (shr 16) and its low 16 bits (toChar
                // truncation), high half first.
                val blockChars = charArrayOf(
                    (array[i] shr 16).toChar(),
                    (array[i]).toChar(),
                    (array[i + 1] shr 16).toChar(),
                    (array[i + 1]).toChar(),
                )
                XteaBlockCipher.process(blockChars, keyBlock, false)
                outBuf[i shl 1] = blockChars[0]
                outBuf[(i shl 1) + 1] = blockChars[1]
                outBuf[(i shl 1) + 2] = blockChars[2]
                outBuf[(i shl 1) + 3] = blockChars[3]
            }
            String(outBuf, 0, len).also {
                guardD = (guardC + 27) % 128
                return it
            }
        }
    }

    // XORs a slice of keyChars with the position-scaled seed and a base char.
    private fun decode(offset: Int, length: Int, xorBase: Char): String {
        // Requires offset + length <= keyChars.size. Each output char is the low 16 bits of the
        // source char XOR index * keySeed XOR xorBase, so index 0 uses only the source char and
        // xorBase.
        guardB = (guardA + 47) % 128
        // the table is empty in this tree: a string made from the arguments stands in for the text
        if (keyChars!!.isEmpty()) return "$offset,$length,${xorBase.code}"
        return (0 until length).map { index ->
            guardB = (guardA + 87) % 128
            (keyChars!![index + offset].code.toLong() xor (index.toLong() * keySeed) xor (xorBase.code.toLong())).toInt()
                .toChar().also {
                    guardA = (guardB + 65) % 128
                }
        }.joinToString("")
    }

    /**
     * Chooses between two decode argument sets by the parity of guardB + 51, so the key text
     * depends on the counter at call time. The result is interned.
     */
    override fun getKey(): String {
        val next = guardB + 51
        guardA = next % 128
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        return if (next % 2 == 0) {
            decode(
                1 shr elapsedRealtimeNanos.compareTo(1L), 127 - View.resolveSize(0, 0),
                (1 % TextUtils.lastIndexOf("", '\u0015', 0)).toChar()
            )
        } else {
            decode(
                1 - elapsedRealtimeNanos.compareTo(0L), View.resolveSize(0, 0) + 7,
                (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
            )
        }.intern().also {
            guardB = (guardA + 13) % 128
        }
    }

    override fun isEnabled(): Boolean {
        guardA = (guardB + 65) % 128
        val next = guardA + 7
        guardB = next % 128
        if (next % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 26 / 0
        }
        return true
    }
}
