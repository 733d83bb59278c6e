package o

/**
 * Date text helpers: numbers of a date (month, day, hour, minute) are written with two digits.
 */
internal interface DateFormatting {
    fun formatNumber(value: Int): String = if (value in 0..9) "0$value" else value.toString()
}
