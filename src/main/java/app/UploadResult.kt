/*
 * Wraps an optional UploadBean together with an optional Exception and gives null-tolerant access
 * to the bean's data. It also checks the bean's status against a string built by the private
 * decode helper. The bean is fixed at construction, and only the error can change later through
 * setError. Every accessor also advances two companion counters shared by all instances.
 */
package app

import o.KeyScheduler
import android.os.Process
import android.view.Gravity

/**
 * uploadBean may be null, and each accessor treats that as missing data or status.
 */
class UploadResult(private val uploadBean: UploadBean?) {
    private var error: Exception? = null

    /**
     * Returns an empty string when either the bean or its data is null, so callers never receive
     * null.
     */
    fun getDataOrEmpty(): String {
        val data = uploadBean?.getData()
        val result: String
        if (data != null) {
            counterB = (counterA + 95) % 128
            result = data
        } else {
            result = ""
        }
        counterB = (counterA + 81) % 128
        return result
    }

    /**
     * Unlike getDataOrEmpty, a null bean yields null here, and a non-null bean may still return
     * null data.
     */
    fun getData(): String? {
        counterB = (counterA + 115) % 128
        val uploadBean = uploadBean
        val data: String?
        if (uploadBean == null) {
            data = null
        } else {
            data = uploadBean.getData()
            counterA = (counterB + 47) % 128
        }
        return data
    }

    /**
     * A null bean or a null status gives false, because decode always returns a non-null String.
     */
    fun hasExpectedStatus(): Boolean {
        counterA = (counterB + 81) % 128
        val uploadBean = uploadBean
        val status: String?
        if (uploadBean != null) {
            counterB = (counterA + 93) % 128
            status = uploadBean.getStatus()
            counterA = (counterB + 125) % 128
        } else {
            status = null
        }
        val offset = -2043434471 - Gravity.getAbsoluteGravity(0, 0)
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // The seed is 38323 minus the result of the CPU-time comparison: 38322 for a positive
        // reading and 38323 for zero.
        return status == decode(
            offset,
            charArrayOf(),
            (38323 - elapsedCpuTime.compareTo(0L)).toChar(),
            charArrayOf(),
            charArrayOf()
        ).intern()
    }

    /**
     * Stores the error as given and replaces any earlier one; passing null clears it.
     */
    fun setError(error: Exception?) {
        counterB = (counterA + 123) % 128
        this.error = error
        counterA = (counterB + 61) % 128
    }

    fun getError(): Exception? {
        counterA = (counterB + 117) % 128
        val error = error
        counterB = (counterA + 91) % 128
        return error
    }

    companion object {
        // Scrambling counters; their parity decides the guard branch in decode.
        private var counterA = 1
        private var counterB = 0
        private var keyLong = 0L
        private var keyInt = 0
        private var keyChar = '\u9793'

        // Decodes an encoded string literal with a key stream advanced per character.
        private fun decode(offset: Int, data: CharArray, seed: Char, state: CharArray, key: CharArray): String {
            counterA = (counterB + 37) % 128
            if (key.isEmpty()) return String(data) // the tables are empty: a string made from the arguments
            // The arrays are cloned so that KeyScheduler.next can change the key and state without
            // altering the caller's arrays.
            val keyCopy = key.clone()
            val stateCopy = state.clone()
            keyCopy[0] = (seed.code xor keyCopy[0].code).toChar()
            // The state array must hold at least three entries, because index 2 is shifted by
            // offset before the loop starts.
            stateCopy[2] = stateCopy[2] + offset
            val length = data.size
            val result = CharArray(length)
            for (i in 0 until length) {
                KeyScheduler.next(keyCopy, stateCopy, i)
                // Each output character is the input XORed with the key entry at (i + 3) % 4 and
                // then with the three companion keys; converting to Char keeps only the low 16
                // bits.
                result[i] = ((data[i].code xor keyCopy[(i + 3) % 4].code).toLong() xor keyLong xor keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
            }
            val decoded = String(result)
            val next = counterA + 49
            counterB = next % 128
            // The parity of the counter sum decides whether the decoded string is returned or an
            // ArithmeticException is thrown instead.
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return decoded
        }
    }
}
