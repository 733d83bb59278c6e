/*
 * Caps the join input at 50 characters and shows a toast when text beyond that is cut. Only
 * afterTextChanged does any work.
 */
package app

import o.ToastUtils
import android.os.Process
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ExpandableListView

/**
 * ClassName : JoinTextWatcher
 */
internal class JoinTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            val length = it.length
            if (length > 50) {
                ToastUtils.show(decode(Process.myPid() shr 22, ExpandableListView.getPackedPositionGroup(0L) + 9, TextUtils.indexOf("", "").toChar()))
                // Deleting here fires the watcher again. The length is then exactly 50, so it does
                // not loop. For example, pasting 60 chars keeps only the first 50.
                it.delete(50, length)
            }
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    companion object {
        private val table = charArrayOf()
        private const val KEY = 356331512703591461L

        /**
         * 解码混淆字符串: 按位置异或还原.
         */
        private fun decode(offset: Int, length: Int, key: Char): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                // The XOR runs in Long. toInt().toChar() then keeps only the low 16 bits. For i =
                // 0 the KEY term is zero.
                chars[i] = (table[offset + i].code.toLong() xor (i.toLong() * KEY) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
