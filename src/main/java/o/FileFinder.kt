package o

import android.graphics.Color
import android.view.View
import java.io.File

private val table = charArrayOf()

private val key = 4.toChar()

fun File.findFirstSuffixed(): File? {
    if (!exists()) {
        return null
    }
    val listFiles = listFiles()
    if (listFiles.isNullOrEmpty()) {
        return null
    }
    listFiles.forEach { 
        if (it.name.endsWith(decode(charArrayOf(), (Color.red(0) + 124).toByte(), View.resolveSizeAndState(0, 0, 0) + 6))) {
            return it
        }
    }
    return null
}

// Decodes an obfuscated string constant pair by pair over a character grid.
private fun decode(target: CharArray, originKey: Byte, len: Int): String {
    val buf = CharArray(len)
    var pairLen = len
    if (pairLen % 2 != 0) {
        pairLen--
        buf[pairLen] = (target[pairLen].code - originKey).toChar()
    }

    if (pairLen > 1) {
        for (off in 0 until pairLen step 2) {
            val fstChar = target[off]
            val sndChar = target[off + 1]
            if (fstChar == sndChar) {
                buf[off] = (fstChar.code - originKey).toChar()
                buf[off + 1] = (sndChar.code - originKey).toChar()
            } else {
                val fstRow = CharGrid.row(fstChar, key)
                val fstColumn = CharGrid.column(fstChar, key)
                val sndRow = CharGrid.row(sndChar, key)
                val sndColumn = CharGrid.column(sndChar, key)
                if (fstColumn == sndColumn) {
                    val fstShifted = CharGrid.shift(fstRow, key)
                    val sndShifted = CharGrid.shift(sndRow, key)
                    buf[off] = table[CharGrid.index(fstShifted, fstColumn, key)]
                    buf[off + 1] = table[CharGrid.index(sndShifted, sndColumn, key)]
                } else if (fstRow == sndRow) {
                    val fstShifted = CharGrid.shift(fstColumn, key)
                    val sndShifted = CharGrid.shift(sndColumn, key)
                    buf[off] = table[CharGrid.index(fstRow, fstShifted, key)]
                    buf[off + 1] = table[CharGrid.index(sndRow, sndShifted, key)]
                } else {
                    buf[off] = table[CharGrid.index(fstRow, sndColumn, key)]
                    buf[off + 1] = table[CharGrid.index(sndRow, fstColumn, key)]
                }
            }
        }
    }

    return String(buf)
}
