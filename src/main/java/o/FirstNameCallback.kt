package o


import o.ToastUtils as ToastHelper
/**
 * 失败回调
 */
internal object FirstNameCallback : (ApiResponse<*>) -> Unit {
    private const val KEY = -8913846971785796486L

    override fun invoke(p1: ApiResponse<*>) {
        var err = p1.message ?: ""
        // Fall back to a default message when the response carries none.
        if (err.isBlank()) {
            err = decodeText(charArrayOf()).intern()
        }

        ToastHelper.show(err)
    }

    // Decodes an obfuscated string: each char is xor-ed with its index times the first char and with KEY.
    private fun decodeText(cs: CharArray): String {
        val first = cs[0]
        val result = CharArray(cs.size - 1)
        for (index in 1 until cs.size) {
            result[index - 1] = ((cs[index].code xor (index * first.code)).toLong() xor KEY).toInt().toChar()
        }
        return String(result)
    }
}
