package com.galleza.lovemoons.discover

import android.view.View
import util.ClickGuard

/** The video match button of Discover: a tap (not a repeated one) runs [RedEnvelopeTask]. */
class RedEnvelopeClickListener internal constructor(internal val fragment: DiscoverFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isRepeatClick(view)) return
        RedEnvelopeTask(this, view).run()
    }
}
