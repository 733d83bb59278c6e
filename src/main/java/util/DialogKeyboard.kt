package util

import android.app.Dialog
import app.KeyboardHelper

/** Hides the soft keyboard that the dialog's window holds (its buttons and an outside tap call this as it closes). */
fun Dialog.hideTransparentKeyboard() {
    KeyboardHelper.hideKeyboard(currentFocus ?: window?.decorView)
}
