/*
 * Shows a fixed error toast for any API response, whatever it contains; decode builds the message
 * with the object's key.
 */
package o


import o.ToastUtils as Toaster
object ToastErrorLambda : (ApiResponse<*>) -> Unit {

    private val key = -1405241840320373123L

    override fun invoke(token: ApiResponse<*>) {
        Toaster.show(decode(charArrayOf()).intern())
    }

    // Rebuilds an obfuscated string; the first char seeds the xor.
    private fun decode(safeParam: CharArray): String {
        val seed = safeParam[0].code
        return String(CharArray(safeParam.size - 1).also { value ->
            for (i in 1 until safeParam.size) {
                // Only the low 32 bits of key take part in the xor, through key.toInt().
                value[i - 1] =
                    (safeParam[i].code xor (i * seed) xor key.toInt()).toChar()
            }
        })
    }
}
