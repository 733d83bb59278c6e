/*
 * Handles the server response to a like request for one voice card. A response without data is
 * ignored. A relation equal to the BLACK ordinal shows the server message as a toast, and any
 * other relation marks the card liked and writes a debug log. The log text is rebuilt by
 * unscramble, which decodes a char array in pairs against the lookup grid in table, passing
 * keyChar to every GridCipher call.
 */
package com.galleza.lovemoons

import android.view.ViewConfiguration
import com.galleza.lovemoons.bean.VoiceCardBean as CardBean
import com.galleza.lovemoons.bean.LikeRequestResult
import com.quavatro.ingkee.logger.IKLog
import o.ApiResponse
import o.GridCipher
import common.LogFormatter
import o.ToastUtils

internal class LikeResultHandler(
    private val voiceCardBean: CardBean
) : (ApiResponse<LikeRequestResult>) -> Unit {
    override fun invoke(p1: ApiResponse<LikeRequestResult>) {
        // Null data returns early and leaves isLike unchanged.
        val result = p1.data ?: return
        // The relation is compared with the enum ordinal, so reordering LikeRequestResult.Relation
        // changes which value counts as blocked.
        when (result.mUserRelation) {
            LikeRequestResult.Relation.BLACK.ordinal -> ToastUtils.show(result.message)
            else -> {
                voiceCardBean.isLike = 1
                // The key and length come from ViewConfiguration values shifted right by 16, which
                // give 48 and 24 when those values are below 65536.
                IKLog.d(LogFormatter.format(unscramble(
                        charArrayOf(),
                        (((ViewConfiguration.getEdgeSlop() shr 16)) + 48).toByte(),
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 24)
                ).intern()))
            }
        }
    }
    companion object {
        // Constants
        private val table = charArrayOf(
        )
        private const val keyChar = '\u0004'
        // Methods
        // Decodes an obfuscated string pair by pair through a character grid
        private fun unscramble(
            p0: CharArray,
            p1: Byte,
            p2: Int
        ): String {
            val charArray = table
            val c = keyChar
            val secondIndex = p2

            val firstChars = p0
            val key = p1
            var i = 0
            // Output length is p2, and the input must hold at least p2 chars.
            val mutated = CharArray(secondIndex)
            var mutating = secondIndex
            // With an odd length the last char has no partner, so it is only shifted down by the
            // key and left out of the pair loop; for p2 = 5, index 4 is handled here and pairs 0-1
            // and 2-3 go through the loop.
            if (mutating % 2 != 0) {
                mutating--
                mutated[mutating] = (firstChars[mutating].toInt().minus(key)).toChar()
            }
            // Lengths below 2 skip the pair loop, so only the odd tail, if any, is decoded.
            if (mutating > 1) {
                while (i < mutating) {
                    // A pair of two equal chars skips the grid and has each char shifted down by
                    // the key.
                    if (firstChars[i] == firstChars[i + 1]) {
                        mutated[i] = (firstChars[i].toInt().minus(key)).toChar()
                        mutated[i + 1] = (firstChars[i + 1].toInt().minus(key)).toChar()
                    } else {
                        val firstA = GridCipher.rowOf(
                            firstChars[i],
                            c
                        )
                        val secondA = GridCipher.columnOf(
                            firstChars[i],
                            c
                        )
                        val firstB = GridCipher.rowOf(
                            firstChars[i + 1],
                            c
                        )
                        val secondB = GridCipher.columnOf(
                            firstChars[i + 1],
                            c
                        )
                        // Same column: each char is replaced by the cell in that column and in the
                        // row nextIndex gives for its own row.
                        if (secondA == secondB) {
                            val secondA2 = GridCipher.nextIndex(
                                firstA,
                                c
                            )
                            val secondB2 = GridCipher.nextIndex(
                                firstB,
                                c
                            )
                            val indexA = GridCipher.cellIndex(
                                secondA2,
                                secondA,
                                c
                            )
                            val indexB = GridCipher.cellIndex(
                                secondB2,
                                secondB,
                                c
                            )
                            mutated[i] = charArray[indexA]
                            mutated[i + 1] = charArray[indexB]
                        } else if (firstA != firstB) {
                            val indexA = GridCipher.cellIndex(
                                firstA,
                                secondB,
                                c
                            )
                            val indexB = GridCipher.cellIndex(
                                firstB,
                                secondA,
                                c
                            )
                            mutated[i] = charArray[indexA]
                            mutated[i + 1] = charArray[indexB]
                        } else {
                            val indexA = GridCipher.cellIndex(
                                firstA,
                                GridCipher.nextIndex(
                                    secondA,
                                    c
                                ),
                                c
                            )
                            val indexB = GridCipher.cellIndex(
                                firstB,
                                GridCipher.nextIndex(
                                    secondB,
                                    c
                                ),
                                c
                            )
                            mutated[i] = charArray[indexA]
                            mutated[i + 1] = charArray[indexB]
                        }
                    }
                    // Advancing by two keeps every pair aligned on even indices.
                    i += 2
                }
            }
            return String(mutated)
        }
    }
}
