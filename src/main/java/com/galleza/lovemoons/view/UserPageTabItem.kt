/*
 * A bold, centered TextView used as a tab label sets its own LinearLayout params and switches its
 * text color between two color resources as its selected state changes. It also holds a private
 * routine that rebuilds a string two characters at a time, using CipherTable lookups with the
 * companion's key and alphabet.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import o.CipherTable
import util.dp

class UserPageTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        // These params are used when the view is added to a parent without params of its own; the
        // full parent height lets the centered gravity center the text vertically.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // marginEnd follows layout direction, so the gap sits on the left in right-to-left
            // layouts.
            marginEnd = 25.dp
        }
        gravity = Gravity.CENTER
        typeface = Typeface.DEFAULT_BOLD
        textSize = 16f
        includeFontPadding = false
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (isSelected) {
            // drawableStateChanged runs when setSelected refreshes the drawable state, so the
            // color tracks selection without a separate listener.
            setTextColor(resources.getColor(R.color.soul_match_fort_color_333))
        } else {
            setTextColor(resources.getColor(R.color.soul_match_fort_color_666))
        }
    }

    companion object {
        private var alphabet = charArrayOf()
        private var key = '\u0003'
    }

    // Decodes pairs of chars through the cipher table; equal pairs and an odd trailing char are only shifted by b.
    private fun decodeString(cs: CharArray, b: Byte, length: Int): String {
        // With an odd length such as 5, the character at index 4 is only shifted by b, and the
        // pairs (0,1) and (2,3) go through the loop.
        var size = length
        val out = CharArray(size)
        if (size % 2 != 0) {
            size--
            out[size] = (cs[size].code - b).toChar()
        }
        if (size > 1) {
            var i = 0
            while (i < size) {
                val c = cs[i]
                val c1 = cs[i + 1]
                if (c == c1) {
                    out[i] = (c.code - b).toChar()
                    out[i + 1] = (c1.code - b).toChar()
                } else {
                    val row = CipherTable.rowOf(c, key)
                    val col = CipherTable.colOf(c, key)
                    val row1 = CipherTable.rowOf(c1, key)
                    val col1 = CipherTable.colOf(c1, key)
                    // When both characters share a column, only their rows pass through transform.
                    if (col == col1) {
                        val aRow = CipherTable.transform(row, key)
                        val bRow = CipherTable.transform(row1, key)
                        out[i] = alphabet[CipherTable.cellIndex(aRow, col, key)]
                        out[i + 1] = alphabet[CipherTable.cellIndex(bRow, col1, key)]
                    } else if (row == row1) {
                        val aCol = CipherTable.transform(col, key)
                        val bCol = CipherTable.transform(col1, key)
                        out[i] = alphabet[CipherTable.cellIndex(row, aCol, key)]
                        out[i + 1] = alphabet[CipherTable.cellIndex(row1, bCol, key)]
                    } else {
                        out[i] = alphabet[CipherTable.cellIndex(row, col1, key)]
                        out[i + 1] = alphabet[CipherTable.cellIndex(row1, col, key)]
                    }
                }
                i += 2
            }
        }
        return String(out)
    }
}
