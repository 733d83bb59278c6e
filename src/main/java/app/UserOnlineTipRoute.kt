package app

import o.CharDecoder
import o.ResultLiveData
import o.UriHandler
import android.content.Context
import android.net.Uri
import com.galleza.lovemoons.UserOnlineTipActivity

class UserOnlineTipRoute : UriHandler() {
    override fun handle(context: Context, uri: Uri, something: Any?, callback: ResultLiveData<Boolean>) {
        val i = fieldCounter + 5
        lotteryCounter = i % 128
        UserOnlineTipActivity.start(context)
        callback.postValue(true) // the router screen closes on this answer, as after the other routes
        val i2 = fieldCounter + 93
        lotteryCounter = i2 % 128
        if (i2 % 2 != 0) {
            return
        }
        16 / 0
    }

    override fun isEnabled(): Boolean {
        val i = fieldCounter + 119
        lotteryCounter = i % 128
        val i3 = lotteryCounter + 7
        fieldCounter = i3 % 128
        if (i3 % 2 != 0) {
            61 / 0
        }
        return true
    }

    override fun getKey(): String {
        val i = lotteryCounter + 47
        fieldCounter = i % 128
        val s = decode(charArrayOf()).intern()
        val i2 = fieldCounter + 41
        lotteryCounter = i2 % 128
        return s
    }

    companion object {
        // Counters driving the control-flow checks
        private var lotteryCounter = 1
        private var xorKey = 0L
        private var fieldCounter = 0

        init {
            initKey()
            val i = lotteryCounter + 23
            fieldCounter = i % 128
        }

        internal fun initKey() {
            xorKey = 2510373174409995258L
        }

        // Decodes an encrypted string; the first four chars of the buffer seed the XOR
        private fun decode(str: CharArray): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (str.isEmpty()) return xorKey.toString()
            val chars = CharDecoder.decode(xorKey, str)
            var i = 4
            while (i < chars.size) {
                val i1 = fieldCounter + 51
                lotteryCounter = i1 % 128
                chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * xorKey)).toInt().toChar()
                i++
            }
            val s = String(chars, 4, chars.size - 4)
            val i2 = lotteryCounter + 51
            fieldCounter = i2 % 128
            if (i2 % 2 == 0) {
                return s
            }
            (null as Array<Any>?)!!.size
            return s
        }
    }
}
