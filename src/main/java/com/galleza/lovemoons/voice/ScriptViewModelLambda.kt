/*
 * Lazily supplies the activity-scoped ScriptViewModel. ViewModelProvider returns the instance kept
 * for the activity, and an observer bound to the activity's lifecycle is attached before the model
 * is returned.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.ScriptViewModel
import androidx.lifecycle.ViewModelProvider

internal class ScriptViewModelLambda(val activity: VoiceCardCreateActivity) : Function0<ScriptViewModel> {

    override fun invoke(): ScriptViewModel {
        return loadModel()
    }

    fun loadModel(): ScriptViewModel {
        val model = ViewModelProvider(activity).get(ScriptViewModel::class.java)
        model.data.observe(activity, ScriptObserver<Any?>(this))
        return model
    }
}
