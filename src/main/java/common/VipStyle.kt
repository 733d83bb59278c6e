package common

import android.view.View

/** A VIP's mark beside their name: shown for a VIP, hidden for anyone else. */
object VipStyle {
    fun apply(tag: View, vip: Boolean) {
        tag.visibility = if (vip) View.VISIBLE else View.GONE
    }
}
