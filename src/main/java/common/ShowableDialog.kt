package common

/** A dialog that shows itself over its host and tells a listener once it has been dismissed (CenterBaseDialog). */
interface ShowableDialog {
    fun showDialog()

    fun setDismissListener(listener: () -> Unit)
}
