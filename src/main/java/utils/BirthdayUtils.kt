package utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Birth dates as the server sends them (yyyy-MM-dd) and the age they give. */
object BirthdayUtils {

    /** The date of [birth], or null when it is not a date. */
    fun parseBirth(birth: String): Calendar? = try {
        Calendar.getInstance().apply {
            time = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(birth)!!
        }
    } catch (e: Exception) {
        null
    }

    /** Full years from [birth] to today; 0 when the date is unknown. */
    fun calculateAge(birth: Calendar?): Int {
        if (birth == null) return 0
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val birthdayPassed = today.get(Calendar.MONTH) > birth.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) >= birth.get(Calendar.DAY_OF_MONTH))
        if (!birthdayPassed) age--
        return maxOf(age, 0)
    }
}
