/*
 * Turns a GiftBadgeResources value into a map from each badge's iconId to its iconPic, and can be
 * called as a one-argument function. The untyped invoke casts its argument and hands it to the
 * typed invoke. The typed invoke runs decode on an empty array, interns and drops the result, then
 * builds the map. Every method steps the shared counters counterA and counterB, which the % 128
 * keeps in 0..127. The init block sets the key state through startFinish before any call.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import com.galleza.lovemoons.http.GiftBadgeResources
import kotlin.jvm.internal.Lambda
import kotlin.math.sign

object GiftBadgeIconMapper : Lambda<Any?>(1), Function1<Any?, Any?> {
    private var counterA: Int = 0
    private var counterB: Int = 1
    private var keyChar: Char = '\u0000'
    private var keyChars: CharArray = charArrayOf()

    init {
        // startFinish has to run first because decode reads keyChars and keyChar as its table and
        // coordinate key.
        startFinish()
        val num = counterA + 115
        counterB = num % 128
        // With counterA starting at 0, num is 115, which is odd, so the first initialisation does
        // not throw.
        if (num % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(p1: Any?): Any? {
        val num = counterA + 31
        counterB = num % 128
        // A null argument passes this cast but fails at the p1!! in the typed invoke. A value of
        // any other type fails here with ClassCastException.
        val map = invoke(p1 as GiftBadgeResources?)
        val end = counterB + 95
        counterA = end % 128
        return map
    }

    fun invoke(p1: GiftBadgeResources?): Map<Int, String>? {
        val num = counterA + 41
        counterB = num % 128
        // decode gets an empty array, so it returns at its first check and never touches the key
        // table. The interned result is not used.
        decode(charArrayOf(), ((TextUtils.lastIndexOf("", '0', 0) + 46).toByte()), 7 - ViewConfiguration.getGlobalActionKeyTimeout().sign).intern()
        // associate keeps the last iconPic when two badges share an iconId. A null giftBadges list
        // makes the result null.
        val badges = p1!!.giftBadges?.associate { it.iconId to it.iconPic }
        if (badges == null) {
            val empty = counterA + 25
            counterB = empty % 128
        }
        return badges
    }

    // Decodes an obfuscated string pair by pair with the key table.
    private fun decode(initialArray: CharArray, replaceWith: Byte, middle: Int): String {
        // An empty input returns before any indexing, so an empty key table is never read on this
        // path.
        if (initialArray.isEmpty()) return String(initialArray) // the table is empty: a string made from the arguments
        var i: Int
        val decKey: CharArray = keyChars
        val cs: Char = keyChar
        // decArray has middle slots, and initialArray must hold at least that many chars. For
        // middle 7, i drops to 6, index 6 is only shifted by replaceWith, and the pairs (0,1),
        // (2,3) and (4,5) are decoded below.
        val decArray = CharArray(middle)
        i = middle
        if (i % 2 != 0) {
            i--
            decArray[i] = (initialArray[i].code - replaceWith).toChar()
        }
        if (i > 1) {
            val start = counterB + 89
            counterA = start % 128
            var j = 0
            while (j < i) {
                val num = counterB + 75
                counterA = num % 128
                // Two equal chars in a pair are not looked up in the table; each one is shifted
                // down by replaceWith.
                if (initialArray[j] == initialArray[j + 1]) {
                    val same = counterB + 21
                    counterA = same % 128

                    decArray[j] = (initialArray[j].code - replaceWith).toChar()
                    decArray[j + 1] = (initialArray[j + 1].code - replaceWith).toChar()
                } else {
                    val firstA = PairCipher.firstCoordinate(initialArray[j], cs)
                    val secondA = PairCipher.secondCoordinate(initialArray[j], cs)
                    val firstB = PairCipher.firstCoordinate(initialArray[j + 1], cs)
                    val secondB = PairCipher.secondCoordinate(initialArray[j + 1], cs)
                    // When the pair shares its second coordinate, each first coordinate is shifted
                    // before the table lookup.
                    if (secondA == secondB) {
                        val shiftedFirstA = PairCipher.shiftCoordinate(firstA, cs)
                        val shiftedFirstB = PairCipher.shiftCoordinate(firstB, cs)
                        val indexA = PairCipher.cellIndex(shiftedFirstA, secondA, cs)
                        val indexB = PairCipher.cellIndex(shiftedFirstB, secondB, cs)
                        decArray[j] = decKey[indexA]
                        decArray[j + 1] = decKey[indexB]
                        val shifted = counterB + 123
                        counterA = shifted % 128
                    } else if (firstA == firstB) {
                        val shifted = counterA + 7
                        counterB = shifted % 128
                        val shiftedSecondA = PairCipher.shiftCoordinate(secondA, cs)
                        val shiftedSecondB = PairCipher.shiftCoordinate(secondB, cs)
                        val indexA = PairCipher.cellIndex(firstA, shiftedSecondA, cs)
                        val indexB = PairCipher.cellIndex(firstB, shiftedSecondB, cs)
                        decArray[j] = decKey[indexA]
                        decArray[j + 1] = decKey[indexB]
                    } else {
                        // In every other case the pair swaps second coordinates, so each char
                        // takes the cell at its own first coordinate and its partner's second.
                        val indexA = PairCipher.cellIndex(firstA, secondB, cs)
                        val indexB = PairCipher.cellIndex(firstB, secondA, cs)
                        decArray[j] = decKey[indexA]
                        decArray[j + 1] = decKey[indexB]
                    }
                }
                j += 2
            }
        }
        val kChar = String(decArray)
        return kChar
    }

    /**
     * Resets the table to empty and the coordinate key to 3; decode reads both as decKey and cs.
     */
    private fun startFinish() {
        keyChars = charArrayOf()
        keyChar = '\u0003'
    }
}
