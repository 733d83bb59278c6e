package com.galleza.lovemoons.voice

import com.galleza.lovemoons.R
import com.galleza.lovemoons.voice.widget.ScriptBackgroundView
import o.IndexCallback

class SelectScriptDialogListener internal constructor(private val owner: SelectScriptDialogLambda) : IndexCallback {
    override fun onSelected(index: Int) {
        if (index == 0) {
            (owner.activity.`_$_findCachedViewById`(R.id.script_background) as ScriptBackgroundView)
                    .refresh()
        }
    }

}
