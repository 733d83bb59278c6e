/*
 * Handles clicks by dropping repeats through ClickGuard, then launching jumpUrlCoroutine on the
 * main dispatcher in GlobalScope and binding the job to the clicked view with JobBinder. A private
 * helper undoes a pair-wise character substitution, mapping each pair through grid positions that
 * PairCipher computes with the shared keyChar value and reading results from keyChars.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder
import o.PairCipher
/**
 * Click listener that ignores repeated clicks and runs its work in a coroutine bound to the clicked view.
 */
class JumpUrlClickListener(private val activity: FamilyGroupChatActivity) : View.OnClickListener {

    companion object {

        /**
         * Output table that every cell index from PairCipher.cellIndex points into; it is shared
         * by all instances.
         */
        private var keyChars = charArrayOf()

        private var keyChar = '\u0002'
    }

    override fun onClick(view: View) {

        if (ClickGuard.isRepeatedClick(view)) return

       val job = GlobalScope.launch(Dispatchers.Main) {
            jumpUrlCoroutine(activity, view)
        }
        JobBinder.bindToView(job, view)
    }

    // Decodes a string whose characters were substituted in pairs against the keyChars table
    private fun decodeText(encoded: CharArray, shift: Byte, size: Int): String {

        val keys = keyChars
        val key = keyChar
        // n counts the characters handled in pairs; an odd size leaves the last character outside
        // the pairs.
        var n = size
        val decoded = CharArray(size)
        // For an odd size the last character is decoded alone by subtracting shift; size 5 decodes
        // index 4 here and pairs indices 0 to 3.
        if (n % 2 != 0) {

            n -= 1
            decoded[n] = encoded[n] - shift.toInt()
        }
        // Sizes below 2 skip the pair loop, so size 0 returns an empty string and size 1 uses only
        // the single-character step.
        if (n > 1) {

            var index = 0
            while (index < n) {

                val first = encoded[index]
                val secondIndex = index + 1
                val second = encoded[secondIndex]
                // Two identical characters are not looked up in the table; each just has shift
                // subtracted.
                if (first == second) {
                    decoded[index] = first - shift.toInt()
                    decoded[secondIndex] = second - shift.toInt()
                } else {
                    val firstRow = PairCipher.rowOf(first, key)
                    val firstColumn = PairCipher.columnOf(first, key)
                    val secondRow = PairCipher.rowOf(second, key)
                    val secondColumn = PairCipher.columnOf(second, key)
                    // Same column: each row is moved with nextIndex, and each character keeps its
                    // own column.
                    if (firstColumn == secondColumn) {
                        val shiftedFirst = PairCipher.nextIndex(firstRow, key)
                        val shiftedSecond = PairCipher.nextIndex(secondRow, key)
                        val firstCell = PairCipher.cellIndex(shiftedFirst, firstColumn, key)
                        val secondCell =
                            PairCipher.cellIndex(shiftedSecond, secondColumn, key)
                        decoded[index] = keys[firstCell]
                        decoded[secondIndex] = keys[secondCell]
                    } else if (firstRow != secondRow) {
                        val firstCell = PairCipher.cellIndex(firstRow, secondColumn, key)
                        val secondCell = PairCipher.cellIndex(secondRow, firstColumn, key)
                        decoded[index] = keys[firstCell]
                        decoded[secondIndex] = keys[secondCell]
                    } else {

                        val shiftedFirst = PairCipher.nextIndex(firstColumn, key)
                        val shiftedSecond = PairCipher.nextIndex(secondColumn, key)
                        val firstCell = PairCipher.cellIndex(firstRow, shiftedFirst, key)
                        val secondCell = PairCipher.cellIndex(secondRow, shiftedSecond, key)
                        decoded[index] = keys[firstCell]
                        decoded[secondIndex] = keys[secondCell]
                    }
                }
                index += 2
            }
        }
        return String(decoded)
    }
}
