package com.galleza.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The message text of com.galleza.common.ui.dialog.IkAlertDialog (layout ik_alert_dialog, tv_message).
 * [setUseFullWidthText] shows a text with its half-width characters as full-width ones, so that mixed lines break
 * evenly.
 */
class LineSpaceExtraTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setUseFullWidthText(text: CharSequence?, fullWidth: Boolean) {
        if (text == null || !fullWidth) {
            setText(text)
            return
        }
        setText(String(CharArray(text.length) { i ->
            val c = text[i]
            when (c) {
                ' ' -> '\u3000'
                in '!'..'~' -> c + 0xFEE0
                else -> c
            }
        }))
    }
}
