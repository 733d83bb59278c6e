package com.galleza.lovemoons.voice

import com.galleza.lovemoons.R
import android.view.View
import o.IndexCallback

class SelectScriptDialogListener internal constructor(private val owner: SelectScriptDialogLambda) : IndexCallback {
    override fun onIndexChanged(index: Int) {
        if (index == 0) {
            // the script background view (ScriptBackgroundView) needs the video stack, not built yet: absent here
            owner.activity.findViewById<View?>(R.id.script_background)?.invalidate()
        }
    }

}
