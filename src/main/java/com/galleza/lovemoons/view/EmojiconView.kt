package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import com.quavatro.ingkee.common.widget.emoji.model.Emojicon

/**
 * The emoji board under a text box: a grid of emoji and a backspace key. A picked emoji goes to
 * [onEmojiconSelectedListener], the backspace key to [onBackspaceListener]; [insertEmojicon] and [backspace]
 * do what a text box needs for them.
 */
class EmojiconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    interface OnEmojiconSelectedListener {
        fun onEmojiconSelected(emojicon: Emojicon)
    }

    interface OnBackspaceListener {
        fun onBackspace()
    }

    var onEmojiconSelectedListener: OnEmojiconSelectedListener? = null
    var onBackspaceListener: OnBackspaceListener? = null

    init {
        columnCount = COLUMNS
        EMOJI.forEach { codePoint ->
            val emojicon = Emojicon.fromCodePoint(codePoint)
            addView(key(emojicon.emoji) { onEmojiconSelectedListener?.onEmojiconSelected(emojicon) })
        }
        addView(key(BACKSPACE) { onBackspaceListener?.onBackspace() })
    }

    private fun key(text: String, click: () -> Unit) = TextView(context).apply {
        this.text = text
        textSize = 22f
        gravity = Gravity.CENTER
        setPadding(12, 12, 12, 12)
        setOnClickListener { click() }
    }

    companion object {
        private const val COLUMNS = 8
        private const val BACKSPACE = "\u232B"
        /** The faces the board offers (Unicode emoticons block). */
        private val EMOJI = (0x1F600..0x1F60F) + (0x1F618..0x1F61F)

        /** Puts [emojicon] in place of the text box's selection. */
        @JvmStatic
        fun insertEmojicon(editText: EditText, emojicon: Emojicon) {
            val start = editText.selectionStart.coerceAtLeast(0)
            val end = editText.selectionEnd.coerceAtLeast(0)
            editText.text.replace(minOf(start, end), maxOf(start, end), emojicon.emoji, 0, emojicon.emoji.length)
        }

        /** Deletes what is before the cursor (a whole emoji at once), as the keyboard's delete key does. */
        @JvmStatic
        fun backspace(editText: EditText) {
            val text = editText.text
            val start = editText.selectionStart
            val end = editText.selectionEnd
            if (start < 0) return
            if (start != end) {
                text.delete(minOf(start, end), maxOf(start, end))
            } else if (start > 0) {
                text.delete(Character.offsetByCodePoints(text, start, -1), start)
            }
        }
    }
}
