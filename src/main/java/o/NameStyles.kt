package o

import android.graphics.Typeface
import android.widget.TextView

/** A user's name as the lists show it: a VIP's in bold. */
fun nameOf(view: TextView, isVip: Boolean) {
    view.setTypeface(null, if (isVip) Typeface.BOLD else Typeface.NORMAL)
}
