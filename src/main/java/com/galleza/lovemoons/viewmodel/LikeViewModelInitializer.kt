/*
 * Supplies a RelationshipViewModel on demand. The object is itself a no-argument function, so
 * invoking it fetches the model from AppViewModels, scoped to the application that
 * AppContext.getApplication() returns. It also holds a private pair-wise character decoder. That
 * decoder reads the keyTable and key fields, and init blocks set both fields when the object is
 * first loaded.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.model.RelationshipViewModel
import o.AppContext
import o.CharPairCipher
import app.AppViewModels

internal object LikeViewModelInitializer : () -> RelationshipViewModel {
    /**
     * Each call repeats the lookup rather than caching a result, so AppViewModels decides which
     * instance comes back.
     */
    override fun invoke(): RelationshipViewModel {
        return createLikeViewModel()
    }

    private fun createLikeViewModel(): RelationshipViewModel {
        return AppViewModels.forApplication(AppContext.getApplication())
            .get(RelationshipViewModel::class.java)
    }

    /** Decodes [length] characters of [encoded] pair by pair through [keyTable]. */
    private fun lookupText(encoded: CharArray, offset: Byte, length: Int): String {
        // Both fields are read once into locals. Each character pair is then handled on its own,
        // so a pair's output never depends on the pair before it.
        val table = keyTable
        val cipherKey = key
        val decoded = CharArray(length)
        var end = length
        // With an odd length, the last character has no partner and is only shifted back by
        // offset. For length 5, end becomes 4, decoded[4] takes that shifted character, and pairs
        // 0–1 and 2–3 go through the loop.
        if (end % 2 != 0) {
            end -= 1
            decoded[end] = (encoded[end].toInt() - offset).toChar()
        }
        if (end > 1) {
            var index = 0
            while (index < end) {
                // Two equal characters skip the table lookup and are each shifted back by offset.
                if (encoded[index] == encoded[index + 1]) {
                    decoded[index] = (encoded[index].toInt() - offset).toChar()
                    decoded[index + 1] = (encoded[index + 1].toInt() - offset).toChar()
                } else {
                    var firstRow = CharPairCipher.rowOf(encoded[index], cipherKey)
                    var firstColumn = CharPairCipher.columnOf(encoded[index], cipherKey)
                    var secondRow = CharPairCipher.rowOf(encoded[index + 1], cipherKey)
                    var secondColumn = CharPairCipher.columnOf(encoded[index + 1], cipherKey)
                    // If both share a column, both rows are shifted. If both share a row, both
                    // columns are shifted. Otherwise the two characters swap columns. In every
                    // case the output is read from table at the cell that CharPairCipher.cellIndex
                    // gives.
                    if (firstColumn == secondColumn) {
                        firstRow = CharPairCipher.shift(firstRow, cipherKey)
                        secondRow = CharPairCipher.shift(secondRow, cipherKey)
                        decoded[index] = table[CharPairCipher.cellIndex(firstRow, firstColumn, cipherKey)]
                        decoded[index + 1] = table[CharPairCipher.cellIndex(secondRow, secondColumn, cipherKey)]
                    } else {
                        if (firstRow == secondRow) {
                            firstColumn = CharPairCipher.shift(firstColumn, cipherKey)
                            secondColumn = CharPairCipher.shift(secondColumn, cipherKey)
                            decoded[index] = table[CharPairCipher.cellIndex(firstRow, firstColumn, cipherKey)]
                            decoded[index + 1] = table[CharPairCipher.cellIndex(secondRow, secondColumn, cipherKey)]
                        } else {
                            decoded[index] = table[CharPairCipher.cellIndex(firstRow, secondColumn, cipherKey)]
                            decoded[index + 1] = table[CharPairCipher.cellIndex(secondRow, firstColumn, cipherKey)]
                        }
                    }
                }
                index += 2
            }
        }
        return String(decoded)
    }

    private lateinit var keyTable: CharArray

    /**
     * Property initializers and init blocks run in source order when the object loads, so keyTable
     * and key are both set before any member can call lookupText.
     */
    init {
        keyTable = charArrayOf()
    }

    private var key: Char = '\u0000'

    init {
        key = '\u0005'
    }
}
