/*
 * Handles a uri by reading a query parameter whose name comes from decode, and checks that the
 * value is a non-blank, all-digit id. If the check fails, it logs, shows a toast and posts false
 * to the flag. Otherwise it asks ApiClient to call FamilyApi.getFamilyApplyList. On success it
 * starts FamilyApplyListActivity and posts true; on error it shows a message and posts false. Each
 * method updates the shared counters stepIn and stepOut in the companion. getKey returns a decoded
 * string, and isEnabled returns true.
 */
package app

import o.ApiClient
import o.FamilyApi
import o.KeyMixer
import androidx.lifecycle.MutableLiveData
import common.LogUtils
import o.ToastUtils
import o.ResultLiveData
import o.UriHandler
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.galleza.lovemoons.family.apply.FamilyApplyListActivity
import com.quavatro.ingkee.logger.IKLog

/**
 * Reads the family id from the uri, loads the family apply list and opens it.
 * The result is reported through the given flag.
 */
class FamilyApplyHandler : UriHandler() {

    companion object {
        /**
         * These counters are shared by every call and every instance. Each update takes a sum
         * modulo 128, so the stored value stays within 0..127.
         */
        private var keyInt = 0
        private var stepIn = 1
        private var keyChar = '\u0000'
        private var keyLong = 0L
        private var stepOut = 0

        private val fallbackTable = charArrayOf()
        private val fallbackOffset = 132
        private val fallbackFromBytes = true
        private val fallbackFromChars = true

        /**
         * This runs initKeys before any decode call can read the key fields, and seeds stepOut as
         * (1 + 89) % 128 = 90.
         */
        init {
            initKeys()
            val step = stepIn + 89
            stepOut = step % 128
        }

        private fun initKeys() {
            keyChar = '\u0000'
            keyLong = -8499613860421537686L
            keyInt = 0
        }

        // Decodes an obfuscated string constant.
        private fun decode(shift: Int, data: CharArray, seed: Char, mixSource: CharArray, keySource: CharArray): String {
            // Each call steps the shared counters. The decoded text never depends on stepOut.
            val step = stepIn + 107
            stepOut = step % 128
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (data.isEmpty()) return "$shift,${seed.code}"
            // Cloning the key and mix arrays lets the seed and shift change only local copies, so
            // a caller's arrays stay intact between calls.
            val key = keySource.clone()
            val mix = mixSource.clone()
            key[0] = (seed.code xor key[0].code).toChar()
            mix[2] = (mix[2].code + shift).toChar()
            val length = data.size
            val out = CharArray(length)
            var index = 0
            while (index < length) {
                val loopStep = stepIn + 41
                stepOut = loopStep % 128
                // stepIn does not change inside this loop, so every iteration in one call takes
                // the same branch. At the initial stepIn of 1, loopStep is 42, which selects the
                // per-character XOR branch.
                if (loopStep % 2 != 0) {
                    KeyMixer.mix(key, mix, index)
                    out[index] = ((((data[index].code and key[(index ushr 2) / 5].code).toLong() % keyLong) or keyInt.toLong()) * keyChar.code.toLong()).toInt().toChar()
                    index += 5
                } else {
                    KeyMixer.mix(key, mix, index)
                    // This branch XORs each data char with key[(index + 3) % 4] and the three key
                    // fields, keeping the low 16 bits as a char. The key array needs at least four
                    // entries here.
                    out[index] = (data[index].code.toLong() xor key[(index + 3) % 4].code.toLong() xor keyLong xor keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
                    index++
                }
            }
            return String(out)
        }

        // Decodes an obfuscated string constant from one of the given index arrays.
        private fun decodeFallback(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, shift: Int): String {
            val table = fallbackTable
            val offset = fallbackOffset
            // The bytes are read back to front, so out[0] comes from the last byte. For each byte,
            // the table char at byte + shift is taken, minus the offset. An empty bytes array
            // gives an empty string, and a null one throws at the !! operator.
            if (fallbackFromBytes) {
                val length = bytes!!.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    out[i] = (table[bytes[length - 1 - i] + shift].code - offset).toChar()
                }
                return String(out)
            }
            if (!fallbackFromChars) {
                val length = ints!!.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    out[i] = (table[ints[length - 1 - i] - shift].code - offset).toChar()
                }
                return String(out)
            }
            val length = chars!!.size
            val out = CharArray(length)
            for (i in 0 until length) {
                out[i] = (table[chars[length - 1 - i].code - shift].code - offset).toChar()
            }
            return String(out)
        }
    }

    override fun handle(context: Context, uri: Uri, extra: Any?, flag: ResultLiveData<Boolean>) {
        val step = stepIn + 5
        stepOut = step % 128
        // The sign of this thread time, as -1, 0 or 1, is subtracted from the base shift. A
        // positive time gives -1570509654.
        val threadTime = SystemClock.currentThreadTimeMillis()
        val familyId = uri.run {
            getQueryParameter(
                decode(
                    -1570509653 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                    charArrayOf(),
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    charArrayOf(),
                    charArrayOf()
                ).intern()
            )
        }.orEmpty()

        // This rejects empty or whitespace values and ids with any non-digit, such as "-5" or
        // "12a". toInt below therefore only receives digit strings.
        if (familyId.isBlank() || !TextUtils.isDigitsOnly(familyId)) {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            IKLog.e(LogUtils.format(decode(
                if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                charArrayOf(),
                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                charArrayOf(),
                charArrayOf()
            ).intern()))
            ToastUtils.show(decode(
                ViewConfiguration.getKeyRepeatDelay() shr 16,
                charArrayOf(),
                (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                charArrayOf(),
                charArrayOf()
            ).intern())
            flag.postValue(false)
            val endStep = stepIn + 77
            stepOut = endStep % 128
            return
        }

        // The id is parsed again inside each lambda rather than once here. The request always
        // passes 0L as its second argument.
        ApiClient.launchRequest(
            FamilyApi::class.java,
            { it.getFamilyApplyList(familyId.toInt(), 0L) },
            {
                FamilyApplyListActivity.Builder(context).start(familyId.toInt(), it.data)
                flag.postValue(true)
            },
            {
                val message = it.message
                // When the error message is null or blank, a fixed text from decodeFallback is
                // shown instead.
                ToastUtils.show(
                    if (message == null || message.isBlank()) decodeFallback(
                        byteArrayOf(),
                        null,
                        null,
                        TextUtils.indexOf("", "", 0) + 127
                    ).intern() else message
                )
                flag.postValue(false)
            },
            {
                // The fourth callback posts false only when it receives null, and does nothing
                // otherwise.
                if (it == null) {
                    flag.postValue(false)
                }
            }
        )
    }

    override fun getKey(): String {
        val step = stepOut + 73
        stepIn = step % 128
        val packed = ExpandableListView.getPackedPositionForGroup(0)
        // The shift is a base minus the sign of the packed group position, just as handle does
        // with the thread time.
        val key = decode(
            -666438848 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
            charArrayOf(),
            (TextUtils.lastIndexOf("", '0', 0, 0) + 3467).toChar(),
            charArrayOf(),
            charArrayOf()
        ).intern()
        val endStep = stepIn + 91
        stepOut = endStep % 128
        if (endStep % 2 != 0) {
            // Never taken: stepIn always stays odd, so endStep is even.
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 78 / 0
        }
        return key
    }

    /**
     * This always returns true. The counter updates before the return have no effect on the
     * result.
     */
    override fun isEnabled(): Boolean {
        val step = stepIn + 29
        stepOut = step % 128
        val endStep = stepIn + 69
        stepOut = endStep % 128
        return true
    }
}
