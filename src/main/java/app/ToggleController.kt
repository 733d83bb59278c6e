package app

/** The on/off state that a link request's answer sets (app/LiveValueSwitchAction). */
class ToggleController private constructor() {
    @Volatile
    var isEnabled: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    companion object {
        @JvmStatic
        val instance: ToggleController = ToggleController()
    }
}
