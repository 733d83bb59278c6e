/*
 * Turns a Date into short display text whose form depends on its distance from now: time of day
 * for today, month and day within this year, and year-month-day otherwise. decode builds text by
 * XOR against state advanced by StringKeyStream and key fields set by initKeys at initialization.
 */
package o

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.Calendar
import java.util.Date

internal object DateFormatter : DateFormatting {
    // Opaque-predicate counters; they do not affect any result.
    private var primaryCounter: Int = 0
    private var secondaryCounter: Int = 1
    private var keyLong: Long = 0
    private var keyInt: Int = 0
    private var keyChar: Char = '\u0000'

    init {
        // The key fields must be set before decode runs, since every decoded char is XORed with
        // them.
        initKeys()
        primaryCounter = (secondaryCounter + 93) % 128
    }

    fun formatDate(date: Date): String {
        val time = date.time
        val now = Calendar.getInstance()
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so March gives month 2,
        // written 3 after adding one.
        val year = calendar.get(1)
        val month = calendar.get(2)
        val day = calendar.get(5)
        val text: String
        if (now.get(1) == year) {
            if (now.get(2) == month) {
                // Only the day of month is compared, so a date later this month gives a nonzero
                // difference and falls to month-day format.
                val dayDiff = now.get(5) - calendar.get(5)
                if (dayDiff == 0) {
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    text = formatNumber(hour) + ":" + formatNumber(minute)
                } else if (dayDiff != 1) {
                    // A difference of two or more, or a negative one, ends here; for example, the
                    // 10th seen on the 14th gives 4.
                    text = formatNumber(month + 1) + "-" + formatNumber(day)
                    primaryCounter = (secondaryCounter + 37) % 128
                } else {
                    // A difference of exactly one, the previous day, takes its text from decode
                    // rather than from the calendar fields.
                    text = decode(
                        ViewConfiguration.getJumpTapTimeout() shr 16,
                        charArrayOf(),
                        (ExpandableListView.getPackedPositionChild(0L) + 24894).toChar(),
                        charArrayOf(),
                        charArrayOf()
                    ).intern()
                    primaryCounter = (secondaryCounter + 93) % 128
                }
            } else {
                text = formatNumber(month + 1) + "-" + formatNumber(day)
            }
        } else {
            text = year.toString() + "-" + formatNumber(month + 1) + "-" + formatNumber(day)
        }
        return text
    }

    // Decodes an obfuscated string constant.
    private fun decode(offset: Int, data: CharArray, seed: Char, key: CharArray, state: CharArray): String {
        secondaryCounter = (primaryCounter + 35) % 128
        val stateCopy = state.clone()
        val keyCopy = key.clone()
        stateCopy[0] = (seed.code xor stateCopy[0].code).toChar()
        keyCopy[2] += offset
        val length = data.size
        val result = CharArray(length)
        var index = 0
        while (index < length) {
            StringKeyStream.advance(stateCopy, keyCopy, index)
            // Each output char XORs the input char with the state slot at (index + 3) % 4, then
            // with every key field.
            result[index] = (data[index].code.toLong()
                    xor stateCopy[(index + 3) % 4].code.toLong()
                    xor keyLong
                    xor keyInt.toLong()
                    xor keyChar.code.toLong()).toInt().toChar()
            index++
            primaryCounter = (secondaryCounter + 59) % 128
        }
        return String(result)
    }

    private fun initKeys() {
        keyChar = '\u0000'
        keyLong = 0L
        keyInt = -841323664
    }
}
