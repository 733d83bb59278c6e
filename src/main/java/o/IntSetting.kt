/*
 * Holds one process-wide int: setValue stores any int, and isEnabled reports whether the last
 * value set was zero or more.
 */
package o

object IntSetting {

    private var enabled = false

    private var value = 0

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setValue(value: Int) {
        this.value = value
        // Example: setValue(-1) keeps -1 for getValue but turns the setting off.
        enabled = if (value >= 0) {
            true
        } else {
            false
        }
    }

    fun getValue(): Int {
        return value
    }

}
