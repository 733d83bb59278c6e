/*
 * Shared dialog click handler that ignores every click.
 */
package o

import android.content.DialogInterface

internal object DialogClickListenerOne : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {}

}
