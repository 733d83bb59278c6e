package com.quavatro.ingkee.common.widget.emoji.model

/** One emoji of the emoji board: the text it puts into a text box. */
class Emojicon(val emoji: String) {

    companion object {
        fun fromCodePoint(codePoint: Int) = Emojicon(String(Character.toChars(codePoint)))
    }
}
