/*
 * invoke runs the task's getFateList suspend call and returns its result unchanged. decrypt
 * rebuilds a string from pairs of encoded chars: equal pairs are shifted by delta, and other pairs
 * are mapped through CharCipher grid positions into table, with key passed to each CharCipher
 * call.
 */
package com.galleza.lovemoons

import o.CharCipher
import app.FateApi as LuckyTask

internal class LuckDataLoader {

    private val table = charArrayOf()
    private val key = 5.toChar()

    suspend operator fun invoke(task: LuckyTask) = task.getFateList()

    /**
     * 解码字符串：按字符对在字符表中查找替换
     *
     * @param encoded 编码后的字符
     * @param delta 单个或相同字符对的偏移量
     * @param length 结果长度
     * @return 解码后的字符串
     */
    private fun decrypt(encoded: CharArray, delta: Byte, length: Int): String {
        val result = CharArray(length)
        var index = length
        // An odd length leaves the last char unpaired; it is shifted by delta alone and dropped
        // from pair processing, so length 5 decodes pairs 0-1 and 2-3 and shifts index 4.
        if (length % 2 != 0) {
            result[index - 1] = (encoded[index - 1].code - delta).toChar()
            index -= 1
        }
        if (index > 1) {
            var pos = 0
            while (pos < index) {
                val first = encoded[pos]
                val second = encoded[pos + 1]
                if (first == second) {
                    result[pos] = (first.code - delta).toChar()
                    result[pos + 1] = (second.code - delta).toChar()
                } else {
                    val row1 = CharCipher.row(first, key)
                    val col1 = CharCipher.col(first, key)
                    val row2 = CharCipher.row(second, key)
                    val col2 = CharCipher.col(second, key)
                    // Same column maps each row through CharCipher.index; different rows swap the
                    // pair's columns; the remaining same-row case maps each column through
                    // CharCipher.index.
                    if (col1 == col2) {
                        val index1 = CharCipher.index(row1, key)
                        val index2 = CharCipher.index(row2, key)
                        result[pos] = table[CharCipher.cell(index1, col1, key)]
                        result[pos + 1] = table[CharCipher.cell(index2, col2, key)]
                    } else if (row1 != row2) {
                        result[pos] = table[CharCipher.cell(row1, col2, key)]
                        result[pos + 1] = table[CharCipher.cell(row2, col1, key)]
                    } else {
                        val index3 = CharCipher.index(col1, key)
                        val index4 = CharCipher.index(col2, key)
                        result[pos] = table[CharCipher.cell(row1, index3, key)]
                        result[pos + 1] = table[CharCipher.cell(row2, index4, key)]
                    }
                }
                pos += 2
            }
        }
        return String(result)
    }
}
