/*
 * Dialog click handler that first stores the match type through MatchManager.saveMatchType, then
 * starts LinkMatchActivity for that same type. It does both whatever button was pressed.
 */
package o

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.link.LinkMatchActivity

internal class DialogClickListenerThree(
    private val matchType: Int,
    private val activity: FragmentActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        MatchManager.saveMatchType(matchType)
        LinkMatchActivity.Launcher(activity, matchType).start()
    }

}
