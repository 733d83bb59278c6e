package o

import android.view.KeyEvent

object DeleteErrorHandler : (Exception) -> Unit {
    private val cipherKey = intArrayOf()

    override fun invoke(error: Exception) {
        ToastUtils.showCenterToast(decode(intArrayOf(), KeyEvent.normalizeMetaState(0) + 6))
    }

    // Decodes an obfuscated string constant, four chars per block, and keeps the first `length` chars.
    private fun decode(data: IntArray, length: Int): String {
        if (data.isEmpty()) return length.toString() // the table is empty: a string made from the arguments
        val block = CharArray(4)
        val out = CharArray(data.size shl 1)
        val key = cipherKey.clone()
        var i = 0
        while (i < data.size) {
            block[0] = (data[i] shr 16).toChar()
            block[1] = data[i].toChar()
            block[2] = (data[i + 1] shr 16).toChar()
            block[3] = data[i + 1].toChar()
            CharBlockCipher.process(block, key, false)
            val j = i shl 1
            out[j] = block[0]
            out[j + 1] = block[1]
            out[j + 2] = block[2]
            out[j + 3] = block[3]
            i += 2
        }
        return String(out, 0, length)
    }
}
