package com.galleza.lovemoons.base

import android.os.Bundle
import com.galleza.lovemoons.R
import com.quavatro.ingkee.common.widget.base.IngKeeBaseActivity

/**
 * Base of the app's screens: the framework activity (status bar, soft input, app-exit event) with a slide-in
 * when it opens and a slide-out when it finishes; a screen overrides the two hooks to change them.
 */
open class BaseActivity : IngKeeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindowEnterAnim()
    }

    override fun finish() {
        super.finish()
        // overridePendingTransition only takes effect straight after finish()
        initWindowExitAnim()
    }

    /** The screen's main colour, as a screen tells it (GalleryActivity); the base has none (0). */
    open fun primaryColor(): Int = 0

    open fun initWindowEnterAnim() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.empyt_anim)
    }

    open fun initWindowExitAnim() {
        overridePendingTransition(R.anim.empyt_anim, R.anim.slide_right_out)
    }
}
