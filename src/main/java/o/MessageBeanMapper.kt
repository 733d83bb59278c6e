/*
 * Turns stored MessageEntity rows into MessageBean objects. Each row's rawString is parsed with
 * the shared Gson instance. Rows that fail to parse are dropped, and logged when LogConfig is
 * enabled. Beans marked deleted are removed, and the rest are returned sorted by sortKey.
 * decodeString rebuilds the log prefix text from a char array, using keyChar and keyTable.
 * counterA and counterB are mod-128 counters updated along the way.
 */
package o

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.galleza.lovemoons.bean.MessageBean
import com.cynorex.message.entity.MessageEntity
import com.quavatro.ingkee.logger.IKLog
import app.JsonUtils as GsonHolder
import common.DebugConfig as LogConfig
import common.LogFormatter

object MessageBeanMapper {
    private var keyChar: Char = '\u0005'
    private var keyTable: CharArray = CharArray(0)

    // Obfuscator state read by the opaque predicates below
    private var counterB = 1
    private var counterA = 0

    /**
     * Input order is not kept. The result is ordered only by sortKey, and sortedBy keeps beans
     * with equal keys in their filtered order.
     */
    @JvmStatic
    fun convertMessages(entities: List<MessageEntity>): List<MessageBean> {
        val messages = ArrayList<MessageBean>()
        for (message in entities) {
            val check = counterA + 43
            counterB = check % 128
            val rawString = message.rawString
            var bean: MessageBean? = null
            try {
                // A null result from Gson follows the same logging path as a parse error.
                val parsed = GsonHolder.getGson().fromJson(rawString, MessageBean::class.java)
                if (check % 2 == 0) {
                    // The catch below catches this exception, so the entity is then treated as
                    // unparsable and skipped.
                    throw NullPointerException()
                }
                bean = parsed
            } catch (exception: Exception) {
                if (LogConfig.enabled) {
                    IKLog.e(exception.toString())
                }
            }
            // A failed row is logged with its raw text appended and is never added to messages.
            if (bean == null) {
                if (LogConfig.enabled) {
                    IKLog.e(LogFormatter.format(decodeString(charArrayOf(),
                            (101 - TextUtils.lastIndexOf("", '0', 0)).toByte(),
                            PhoneNumberUtils.toaFromString("") - 92).intern() + rawString))
                }
            } else {
                messages.add(bean)
            }
        }
        val visible = ArrayList<MessageBean>()
        counterB = (counterA + 21) % 128
        for (bean in messages) {
            // Deleted beans are skipped before the counter update, so only beans that are kept
            // change the counters.
            if (bean.isDel) {
                continue
            }
            val check = counterB + 3
            counterA = check % 128
            visible.add(bean)
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            counterB = (counterA + 9) % 128
        }
        return visible.sortedBy {
            it.sortKey
        }
    }

    // Decodes an obfuscated string literal
    private fun decodeString(chars: CharArray, offset: Byte, length: Int): String {
        // Decodes two chars at a time. An odd last char, and any pair of equal chars, is only
        // shifted down by offset. Other pairs are located in a grid derived by GridCipher from
        // keyChar and read back through keyTable.
        val table = keyTable
        val key = keyChar
        val result = CharArray(length)
        var count = length
        if (count % 2 != 0) {
            count--
            result[count] = (chars[count].code - offset).toChar()
        }
        if (count > 1) {
            for (i in 0 until count step 2) {
                val first = chars[i]
                val second = chars[i + 1]
                if (first == second) {
                    result[i] = (first.code - offset).toChar()
                    result[i + 1] = (second.code - offset).toChar()
                } else {
                    val row1 = GridCipher.rowOf(first.code, key.code)
                    val column1 = GridCipher.columnOf(first.code, key.code)
                    val row2 = GridCipher.rowOf(second.code, key.code)
                    val column2 = GridCipher.columnOf(second.code, key.code)
                    // For a pair in the same column, each char moves to the row that
                    // GridCipher.advance gives. For a pair in the same row, each moves to the next
                    // column that advance gives. Otherwise the two chars swap columns and keep
                    // their rows.
                    if (column1 == column2) {
                        counterA = (counterB + 15) % 128
                        val nextRow1 = GridCipher.advance(row1, key.code)
                        val nextRow2 = GridCipher.advance(row2, key.code)
                        result[i] = table[GridCipher.cellAt(nextRow1, column1, key.code)]
                        result[i + 1] = table[GridCipher.cellAt(nextRow2, column2, key.code)]
                        counterA = (counterB + 55) % 128
                    } else if (row1 == row2) {
                        counterA = (counterB + 111) % 128
                        val nextColumn1 = GridCipher.advance(column1, key.code)
                        val nextColumn2 = GridCipher.advance(column2, key.code)
                        result[i] = table[GridCipher.cellAt(row1, nextColumn1, key.code)]
                        result[i + 1] = table[GridCipher.cellAt(row2, nextColumn2, key.code)]
                    } else {
                        result[i] = table[GridCipher.cellAt(row1, column2, key.code)]
                        result[i + 1] = table[GridCipher.cellAt(row2, column1, key.code)]
                    }
                }
            }
        }
        return String(result)
    }
}
