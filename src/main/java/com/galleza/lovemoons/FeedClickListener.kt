/*
 * Handles a tap on a feed card. If ClickGuard reports a fast repeat click, it stops there.
 * Otherwise it launches a coroutine on Dispatchers.Main that calls likeCard on the adapter's
 * fragment with this card's bean, then passes the returned Job and the view to JobBinder.bind. The
 * companion keeps two counters, each set from the other plus a constant modulo 128. It also has a
 * pair decoder that maps chars through CharGrid positions into a lookup table. onClick passes the
 * decoder an empty array, so it returns an empty string at its first check.
 */
package com.galleza.lovemoons

import android.view.View
import android.view.ViewConfiguration

import com.galleza.lovemoons.bean.VoiceCardFeedBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import o.CharGrid
import util.ClickGuard
import util.JobBinder as ViewJobBinder

class FeedClickListener(
    private val outer: VoiceCardFeedItemFragment.FeedAdapter,
    private val feedBean: VoiceCardFeedBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        counterA = (counterB + 77) % 128
        // A fast repeat click ends here, so no second like is launched for it.
        if (ClickGuard.isFastClick(view)) {
            counterA = (counterB + 123) % 128
            return
        }
        GlobalScope.launch(
            context = Dispatchers.Main,
            block = feedClickCoroutine(view)
        ).let {
            // The empty array makes decodeKey return at once, so the shift and length arguments
            // are never read and the result is dropped.
            decodeKey(
                CharArray(0),
                (49 - View.resolveSizeAndState(0, 0, 0)).toByte(),
                4 - (ViewConfiguration.getTapTimeout() shr 16)
            )
            ViewJobBinder.bind(it, view)
        }
    }
    
    /** The like button of a feed card: likes it. */
    private fun feedClickCoroutine(view: View): suspend CoroutineScope.() -> Unit = {
        outer.fragment.likeCard(feedBean)
    }

    companion object {
        private var counterA = 1
        private var counterB = 0
        private var table = CharArray(0)
        private var keyChar = '\u0002'

        // Decodes char pairs through a letter grid keyed by keyChar
        private fun decodeKey(data: CharArray, shift: Byte, length: Int): String {
            if (data.isEmpty()) return String(data) // the table is empty: decodes nothing
            var _chars: CharArray
            // keyInt ends as the count of chars handled in pairs; peeling off a trailing char
            // below lowers it by one.
            var keyInt = length
            counterB = (counterA + 97) % 128
            if (counterB % 2 != 0) {
                // The index --keyInt is evaluated before data[keyInt], so the last slot gets the
                // last input char minus shift; on this branch that happens whenever length is
                // non-zero.
                _chars = CharArray(keyInt).also { if (keyInt * 2 != 0) it[--keyInt] = data[keyInt] - shift.toInt() }
            } else {
                // On this branch only an odd length peels off its last char: length 5 leaves
                // keyInt 4, sets chars[4] = data[4] - shift, and leaves the pairs at 0..3.
                _chars = CharArray(keyInt).also { if (keyInt % 2 != 0) it[--keyInt] = data[keyInt] - shift.toInt() }
            }
            val chars = _chars
            val tableLocal = table
            val key = keyChar
            var i = 0
            if (keyInt > 1) {
                counterB = (counterA + 111) % 128
                run {
                    while (i < keyInt) {
                        val charA = data[i]
                        val charB = data[i + 1]
                        // A pair of equal chars skips the grid and is only shifted.
                        if (charA == charB) {
                            chars[i] = charA - shift.toInt()
                            chars[i + 1] = charB - shift.toInt()
                        } else {
                            val rowA = CharGrid.rowOf(charA, key)
                            val tA = CharGrid.columnOf(charA, key)
                            val rowB = CharGrid.rowOf(charB, key)
                            val tB = CharGrid.columnOf(charB, key)
                            // Same row, different columns: each char moves to CharGrid.next of its
                            // column, and indexOf turns row and column into a table index.
                            if (tA != tB) {
                                if (rowA == rowB) {
                                    val t1 = CharGrid.next(tA, key)
                                    val t2 = CharGrid.next(tB, key)
                                    val key1 = CharGrid.indexOf(rowA, t1, key)
                                    val key2 = CharGrid.indexOf(rowB, t2, key)
                                    chars[i] = tableLocal[key1]
                                    chars[i + 1] = tableLocal[key2]
                                    counterA = (counterB + 111) % 128
                                } else {
                                    // Different row and column: each char takes the other char's
                                    // column within its own row.
                                    val tAA = CharGrid.indexOf(rowA, tB, key)
                                    val tAB = CharGrid.indexOf(rowB, tA, key)
                                    chars[i] = tableLocal[tAA]
                                    chars[i + 1] = tableLocal[tAB]
                                }
                            } else {
                                // Same column: each char moves to CharGrid.next of its row.
                                val t1 = CharGrid.next(rowA, key)
                                val t2 = CharGrid.next(rowB, key)
                                val key1 = CharGrid.indexOf(t1, tA, key)
                                val key2 = CharGrid.indexOf(t2, tB, key)
                                chars[i] = tableLocal[key1]
                                chars[i + 1] = tableLocal[key2]
                            }
                        }
                        i += 2
                    }
                }
            }
            return String(chars)
        }
    }
}
