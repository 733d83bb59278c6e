/*
 * Dialog click handler that opens UserVerifyActivity through its Builder for the given activity.
 * It ignores the dialog and which button was pressed.
 */
package o

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.user.verify.UserVerifyActivity

internal class DialogClickListenerFour(private val activity: FragmentActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        UserVerifyActivity.Builder(activity).start()
    }

}
