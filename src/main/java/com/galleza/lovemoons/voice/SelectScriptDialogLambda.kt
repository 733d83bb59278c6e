/*
 * Builds a SelectScriptDialog for the activity. Its listener keeps this object and reaches the
 * activity through it when the selected index changes.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.widget.SelectScriptDialog

internal class SelectScriptDialogLambda(val activity: VoiceCardCreateActivity) : Function0<SelectScriptDialog> {
    override fun invoke(): SelectScriptDialog {
        return createDialog()
    }

    fun createDialog(): SelectScriptDialog {
        return SelectScriptDialog(activity, SelectScriptDialogListener(this))
    }

}
