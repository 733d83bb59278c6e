/*
 * Casts each observed value to a nullable Script and hands it to updateScript for the owner's
 * activity; a non-null value of another type throws ClassCastException at the cast.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.Script
import androidx.lifecycle.Observer as ValueObserver

/**
 * 文案选择观察
 */
internal class ScriptObserver<T>(private val owner: ScriptViewModelLambda) : ValueObserver<Any?> {
    override fun onChanged(value: Any?) {
        handleScript(value as Script?)
    }

    fun handleScript(script: Script?) {
        VoiceCardCreateActivity.updateScript(owner.activity, script)
    }
}
