package core

/**
 * Formats a phone's ROM name for the requests that send it (push registration): trimmed, never null.
 */
object RomFormatter {
    @JvmStatic
    fun format(rom: String?): String = rom?.trim().orEmpty()
}
