package o

/** Version names compared part by part as numbers ("3.10.0" is newer than "3.9.2"). */
object VersionUtils {

    /** Whether the installed version is the offered one or newer. */
    @JvmStatic
    fun isUpToDate(installed: String?, offered: String?): Boolean = compare(installed.orEmpty(), offered.orEmpty()) >= 0

    private fun compare(a: String, b: String): Int {
        val x = a.split('.').map { part -> part.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val y = b.split('.').map { part -> part.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
