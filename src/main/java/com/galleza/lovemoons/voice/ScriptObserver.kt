package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.Script
import o.ValueObserver

/**
 * 文案选择观察
 */
internal class ScriptObserver<T>(private val owner: ScriptFactory) : ValueObserver {
    override fun onChanged(value: Any?) {
        handleScript(value as Script?)
    }

    fun handleScript(script: Script?) {
        VoiceCardCreateActivity.updateScript(owner.activity, script)
    }
}
