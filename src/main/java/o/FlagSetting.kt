/*
 * setEnabled writes a switch through FlagStore under a key that decode rebuilds from character
 * arrays, and interns that key. isEnabled answers false without reading any store.
 */
package o

import android.text.TextUtils
import android.view.KeyEvent

/**
 * These three constants are xored into every decoded character.
 */
private val xorKey: Long = 0L
private val charKey: Char = '\u8e1b'
private val intKey: Int = 0

fun setEnabled(enabled: Boolean) {
    FlagStore.obtain(
        decode(
            TextUtils.getOffsetBefore("", 0),
            charArrayOf(),
            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
            charArrayOf(),
            charArrayOf()
        ).intern(), false
    ).update(enabled)
}

fun isEnabled(): Boolean {
    return false
}

// Turns the encoded characters back into a string, one character per step of the key state.
private fun decode(offset: Int, encoded: CharArray, key: Char, seed: CharArray, state: CharArray): String {
    // Working on copies leaves the caller's arrays untouched while the key state changes.
    val stateCopy = state.clone()
    val seedCopy = seed.clone()
    stateCopy[0] = (key.code xor stateCopy[0].code).toChar()
    seedCopy[2] = seedCopy[2] + offset
    val length = encoded.size
    val decoded = CharArray(length)
    var i = 0
    while (i < length) {
        // The state changes at each index, and character i is xored with slot (i + 3) % 4, so
        // index 0 uses slot 3 and index 1 uses slot 0.
        KeyScheduler.advance(stateCopy, seedCopy, i)
        decoded[i] = ((encoded[i].code xor stateCopy[(i + 3) % 4].code).toLong()
                xor xorKey xor intKey.toLong() xor charKey.code.toLong()).toInt().toChar()
        i++
    }
    return String(decoded)
}
