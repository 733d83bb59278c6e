/*
 * Shows a two-button dialog picked by an Int code and reaches the activity through
 * AuthClickAction's listener. Code 1 attaches AuthDialogConfirmListener and code 2 attaches
 * AuthDialogCancelListener. Each listener gets this lambda as outer, which is how it later reaches
 * the same activity. Any other code shows nothing.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton
import common.DialogUtils

class AuthDialogShowLambda(val outer: AuthClickAction) : Function1<Int, Unit> {
    override fun invoke(type: Int) {
        with(outer.listener.activity) {
            // A dialog must not be shown over an activity that is finishing or destroyed, so the
            // call does nothing in that case.
            if (!isFinishing && !isDestroyed) {
                if (type == 1) {
                    val dialog: InkeDialogTwoButton = InkeDialogTwoButton(this).apply {
                        hideTitle()
                        setContent(decodeText(charArrayOf()).intern())
                        if (!"".isBlank()) {
                            setCancelText("")
                        }
                    }
                    dialog.setOnBtnClickListener(AuthDialogConfirmListener(this@AuthDialogShowLambda))
                    DialogUtils.show(dialog)
                } else if (type == 2) {
                    val dialog: InkeDialogTwoButton = InkeDialogTwoButton(this).apply {
                        hideTitle()
                        setContent(decodeText(charArrayOf()).intern())
                        if (!"".isBlank()) {
                            setCancelText("")
                        }
                    }
                    dialog.setOnBtnClickListener(AuthDialogCancelListener(this@AuthDialogShowLambda))
                    DialogUtils.show(dialog)
                }
            }
        }
    }

    companion object {
        private const val TEXT_KEY = -3485028022298885175L

        // 解码混淆的文本：首个字符为密钥，其余字符逐个异或还原
        private fun decodeText(data: CharArray): String {
            // the hidden table is empty in this tree: a string made from the argument stands in
            if (data.isEmpty()) return data.contentToString()
            // The first char is the key for this string, so the output is one char shorter than
            // the input.
            val key = data[0]
            val decoded = CharArray(data.size - 1)
            for (index in 1 until data.size) {
                // Each char is XORed with its index times the key, then XORed with TEXT_KEY as a
                // Long, and then cut back to a 16-bit char.
                decoded[index - 1] =
                    ((data[index].code xor (index * key.code)).toLong() xor TEXT_KEY).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
