/*
 * Takes a user lookup result for the hall screen, picks a gender, applies it and refreshes the
 * fragment. accept hands the wrapper to handle. A null wrapper falls back to defaultGender,
 * otherwise the user's own gender is used. Both paths log the choice and end with
 * HallFragment.refresh. The companion counters stateA and stateB are shared by all instances and
 * are advanced by accept, handle and decode.
 */
package com.galleza.lovemoons.hall

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import com.galleza.lovemoons.repository.user.UserModelWrapper
import com.quavatro.ingkee.logger.IKLog
import o.CipherUtil
import shared.ResultCallback
import common.LogFormatter as TextCodec
internal class UserCallback<T>(private val fragment: HallFragment, private val defaultGender: Int) : ResultCallback<UserModelWrapper> {
    override fun accept(obj: UserModelWrapper?) {
        // Branch counters; their parity keeps the throwing branches unreachable.
        val counter = stateB + 7
        stateA = counter % 128
        // On the first call stateB is 0, so counter is 7, which is odd, giving branch 17. handle
        // runs before the check, so its effects stand either way.
        val branch = if (counter % 2 == 0) 77 else 17
        handle(obj)
        if (branch != 17) {
            throw NullPointerException()
        }
    }

    fun handle(userWrapper: UserModelWrapper?) {
        stateB = (stateA + 15) % 128
        if (userWrapper == null) {
            IKLog.d(TextCodec.format(decode(intArrayOf(), KeyEvent.keyCodeFromString("") + 30).intern() + this@UserCallback.defaultGender + decode(intArrayOf(), 3 - MotionEvent.axisFromString("")).intern() + userWrapper))
            // Without a user model, defaultGender is applied instead.
            HallFragment.updateGender(this@UserCallback.fragment, this@UserCallback.defaultGender)
            stateB = (stateA + 15) % 128
        } else {
            IKLog.d(TextCodec.format(decode(intArrayOf(), 30 - TextUtils.indexOf("", "")).intern() + this@UserCallback.defaultGender + decode(intArrayOf(), 11 - Color.red(0)).intern() + userWrapper.user.gender))
            // The gender stored on the user takes precedence over defaultGender.
            HallFragment.updateGender(this@UserCallback.fragment, userWrapper.user.gender)
        }
        HallFragment.refresh(this@UserCallback.fragment)
    }

    companion object {
        private var stateA = 1
        private var stateB = 0
        private var keyTable = intArrayOf()
    }

    // Decodes an encrypted string constant packed as pairs of ints.
    private fun decode(input: IntArray, len: Int): String {
        stateB = (stateA + 29) % 128
        val dst: CharArray
        val out: CharArray
        val key: IntArray
        val start :Int
         // The parity of stateB after the update above picks the layout. Even starts at index 0
         // with a four-char block and output twice the input size. Odd starts at 1 with a
         // three-char block and output the input size.
         if(stateB % 2 == 0) {
             start = 0
             dst = CharArray(4)
             out = CharArray(input.size shl 1)
             key = keyTable.clone()
        }
        else {
            start = 1
            dst = CharArray(3)
            out = CharArray(input.size)
            key = keyTable.clone()
        }
        val begin = start
        var i = begin
        // Each pass splits two ints into their high and low 16 bits as four chars, runs
        // CipherUtil.crypt on them with a copy of keyTable, and writes the four chars to out at 2
        // * i.
        while (i < input.size) {
            stateB = (stateA + 31) % 128
            dst[0] = (input[i] shr 16).toChar()
            dst[1] = input[i].toChar()
            dst[2] = (input[i + 1] shr 16).toChar()
            dst[3] = input[i + 1].toChar()
            CipherUtil.crypt(dst, key, false)
            out[i shl 1] = dst[0]
            out[(i shl 1) + 1] = dst[1]
            out[(i shl 1) + 2] = dst[2]
            out[(i shl 1) + 3] = dst[3]
            i += 2
        }
        // Only the first len chars of out make up the result.
        return String(out, 0, len)
    }

}
