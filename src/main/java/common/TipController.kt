package common

import android.view.View

/** A tip shown until the user closes it (view/VideoLinkTipView); [key] names the tip. */
class TipController(val key: String) {

    /** The tip that [view] belongs to closes. */
    fun dismiss(view: View) {
        var tip: View? = view
        while (tip != null && tip !is com.galleza.lovemoons.view.VideoLinkTipView) tip = tip.parent as? View
        tip?.visibility = View.GONE
    }
}
