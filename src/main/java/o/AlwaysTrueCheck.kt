/*
 * verify ignores its argument and returns true for every input.
 */
package o

object AlwaysTrueCheck {
    @JvmStatic
    fun verify(value: Boolean): Boolean {
        return alwaysTrue(value)
    }

    private fun alwaysTrue(value: Boolean): Boolean {
        return true
    }
}
