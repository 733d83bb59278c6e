/*
 * Routes a URI to a risk-control screen. handle reads several query parameters, whose names come
 * from the private decoders, and either launches RiskControlActivity with them or shows a toast
 * and posts false; the outcome goes to the ResultLiveData passed in. Two companion counters,
 * stateA and stateB, are stepped modulo 128 in most methods, and their parity picks between
 * branches. The companion's init sets the decoding fields before any decoder runs.
 */
package common

import o.CharCipher
import o.ResultLiveData
import o.UriHandler
import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.riskcontrol.RiskControlActivity
import com.quavatro.ingkee.logger.IKLog
import o.ToastUtils as UMTooFrequently

class RiskControlUriHandler : UriHandler() {
    /**
     * Returns false whatever the counters hold; only stateA is updated.
     */
    override fun isEnabled(): Boolean {
        val step = stateB + 103
        stateA = step % 128
        return false
    }

    /**
     * Both branches decode the same empty array through decodeChars, so the returned key does not
     * depend on the parity of step.
     */
    override fun getKey(): String {
        val step = stateA + 95
        stateB = step % 128
        val s: String
        if (step % 2 != 0) {
            s = decodeChars(charArrayOf()).intern()
            (null as Array<Any>?)!!.size
        } else {
            s = decodeChars(charArrayOf()).intern()
        }
        val next = stateB + 39
        stateA = next % 128
        return s
    }

    override fun handle(
        context: Context,
        uri: Uri,
        params: Any?,
        data: ResultLiveData<Boolean>,
    ) {
        var requiredValue = uri.getQueryParameter(
            decodeString(byteArrayOf(), null, null,
                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 127).intern()
        )
        // A missing parameter becomes empty, so the blank check below covers both the absent and
        // the blank case.
        if (requiredValue == null) {
            val step = stateB + 9
            stateA = step % 128
            requiredValue = ""
        }
        // Without the required parameter nothing is launched: the user sees a toast and the caller
        // receives false.
        if (requiredValue.isBlank()) {
            UMTooFrequently.show(decodeString(byteArrayOf(), null, null,
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127).intern())
            data.postValue(false)
            return
        }
        var firstValue = uri.getQueryParameter(decodeString(byteArrayOf(), null, null,
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 127).intern())
        if (firstValue != null) {
            val step = stateB + 57
            stateA = step % 128
        } else {
            firstValue = ""
        }
        // The second and extra parameters default to empty through the elvis operator, so they are
        // never null below.
        val secondValue = uri.getQueryParameter(decodeString(byteArrayOf(), null, null,
            126 - KeyEvent.getModifierMetaStateMask().toByte()).intern()) ?: ""
        val extraValue = uri.getQueryParameter(decodeChars(charArrayOf()).intern()) ?: ""

        if (!firstValue.isBlank()) {
            val step = stateB + 51
            stateA = step % 128
            // The test flips with parity: for example, stateB 0 gives step 51, which is odd, so
            // the launch needs a non-blank secondValue. An even step needs a blank one instead.
            if (if (step % 2 == 0) secondValue.isBlank() else !secondValue.isBlank()) {
                // context must be a FragmentActivity for this cast to succeed; the launch result
                // is posted as the handler's result.
                data.postValue(RiskControlActivity.Companion.launch(
                    context as FragmentActivity,
                    firstValue,
                    requiredValue,
                    secondValue,
                    extraValue
                ))
                return
            }
        }
        // Reached when firstValue is blank or the secondValue test fails: an error is logged, a
        // toast is shown and false is posted.
        IKLog.e(LogFormatter.format(decodeString(byteArrayOf(), null, null,
            android.os.Process.getGidForName("") + 128).intern()))
        UMTooFrequently.show(decodeString(byteArrayOf(), null, null,
            127 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern())
        data.postValue(false)
    }

    companion object {

        // Counters only steer branches whose outcome is fixed by their parity.
        private var stateA: Int = 0
        private var stateB: Int = 0

        /**
         * With stateB still 0, step is 69, which is odd, so the branch is skipped and stateA ends
         * at 69.
         */
        init {
            stateA = 1
            initKeys()
            val step = stateB + 69
            stateA = step % 128
            if (step % 2 == 0) {
                (null as RiskControlUriHandler?)!!.hashCode()
            }
        }

        /**
         * Kotlin runs companion initializers in declaration order, so these fields are assigned
         * after the init block and reassign the values initKeys set.
         */
        private var keyShift:Int = 220

        private var key:Long = -4718952032682915258L

        private var keyChars:CharArray = CharArray(0)

        private var useCharPath:Boolean = true

        private var useBytePath:Boolean = true


        private fun initKeys() {
            
            key = -4718952032682915258L
            
            keyShift = 220
            
            useCharPath = true
            
            keyChars = CharArray(0)
            
            useBytePath = true
        }
    }

    /**
     * Each char from index 4 on is XORed with one of the first four chars (index i % 4) and with
     * (i - 4) * key, then truncated to a char. For example, i = 5 uses v[1] and key * 1. The first
     * four chars are dropped from the result.
     */
    private fun decodeChars(data: CharArray): String {
        val entry = stateA + 11
        stateB = entry % 128

        val v = CharCipher.unpack(key, data)
        for (i in 4..<v.size) {
            val step = stateA + 57
            stateB = step % 128

            v[i] = (v[i].code.toLong() xor v[i % 4].code.toLong() xor ((i - 4).toLong() * key)).toInt().toChar()
        }
        return String(v, 4, v.size - 4)
    }

    private fun decodeString(data: ByteArray?, chars: CharArray?, selector: IntArray?, size: Int): String {
        val entry = stateB + 91
        stateA = entry % 128

        // useBytePath is checked first, so while it is true, data must be non-null and chars and
        // selector are ignored.
        if (useBytePath) {
            val length = data!!.size
            val v = CharArray(length)
            var i = 0
            while (i < length) {
                val step = stateA + 25
                stateB = step % 128

                if (step % 2 != 0) {
                    v[i] =
                        (keyChars[data[(length % 0) shr i] % size].code ushr keyShift).toChar()
                    i += 109
                    continue
                }
                // Bytes are read in reverse: with length 3, i = 0 reads data[2]. Each byte plus
                // size indexes keyChars, and keyShift is then subtracted.
                v[i] =
                    (keyChars[data[length - 1 - i] + size].code - keyShift).toChar()
                i++
            }
            return String(v)
        }
        if (useCharPath) {
            val step = stateA + 1
            stateB = step % 128
            val length = chars!!.size
            val v = CharArray(length)
            var i = 0
            while (i < length) {
                val pick = stateB + 21
                stateA = pick % 128
                if (pick % 2 != 0) {
                    v[i] =
                        (keyChars[chars[length - 1 - i].code - size].code - keyShift).toChar()
                    i++
                } else {
                    v[i] =
                        (keyChars[chars[(length + 1) * i].code / size].code + keyShift).toChar()
                    i += 123
                }
                val next = stateB + 53
                stateA = next % 128

            }
            return String(v)
        }
        // This path reverses selector the same way, but subtracts size from each entry before
        // indexing keyChars.
        val length = selector!!.size
        val v = CharArray(length)
        var i = 0
        while (i < length) {
            val step = stateB + 55
            stateA = step % 128

            v[i] = (keyChars[selector[length - 1 - i] - size].code - keyShift).toChar()
            i++
        }
        return String(v)
    }
}
