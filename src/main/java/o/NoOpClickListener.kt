/*
 * Dialog click listener whose onClick ignores the click entirely.
 */
package o

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
