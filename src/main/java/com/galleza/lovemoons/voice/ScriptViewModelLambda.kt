package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.ScriptViewModel
import common.ViewModelLocator

internal class ScriptViewModelLambda(val activity: VoiceCardCreateActivity) : Function0<ScriptViewModel> {

    override fun invoke(): ScriptViewModel {
        return loadModel()
    }

    fun loadModel(): ScriptViewModel {
        val model = ViewModelLocator.instance.of(activity).get(ScriptViewModel::class.java)
        model.data.observe(activity, ScriptDataObserver(this))
        return model
    }
}
