/*
 * Serves as a response callback that shows a toast. The toast holds the server message or, when
 * that message is null or blank, a string rebuilt from a character table. The table and key are
 * set by initDecoder, which the init block calls before invoke can run. decode turns each
 * character of a table slice into output.
 */
package com.galleza.lovemoons

import android.graphics.Color
import android.view.KeyEvent
import android.view.ViewConfiguration
import o.ApiResponse
import o.ToastUtils
import kotlin.math.sign

internal object NewUserPackageShowDialog : (ApiResponse<*>) -> Unit {
    private lateinit var charTable: CharArray
    private var xorKey = 0L

    init {
        initDecoder()
    }

    /**
     * The fallback is interned, so repeated calls share one String instance.
     */
    override fun invoke(it: ApiResponse<*>) {
        val message = it.message
        ToastUtils.show(
            if (message.isNullOrBlank()) decode(
                Color.rgb(0, 0, 0) + 16777217,
                5 - ViewConfiguration.getGlobalActionKeyTimeout().sign,
                (50520 - KeyEvent.keyCodeFromString("")).toChar()
            ).intern() else message
        )
    }

    // Decodes an obfuscated string by XOR-ing a slice of the character table with the key and mask
    private fun decode(start: Int, length: Int, mask: Char): String {
        val result = CharArray(length)
        for (index in 0 until length) {
            // Output char equals table char XOR (index × key) XOR mask, cut to 16 bits by
            // toInt().toChar(). At index 0 the key term is 0, so the first char depends only on
            // the table and mask.
            result[index] = (charTable[start + index].code.toLong() xor (index * xorKey) xor mask.code.toLong())
                .toInt().toChar()
        }
        return String(result)
    }

    /**
     * Must run before decode. The init block calls it, so the lateinit table is set on first use
     * of the object.
     */
    internal fun initDecoder() {
        charTable = charArrayOf()
        xorKey = -3150069295615720883L
    }
}
