package com.galleza.lovemoons.voice.widget

import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.voice.model.ScriptViewModel
import common.ViewModelAccess

internal class ScriptModelInitializer(
        private val activity: FragmentActivity
) : () -> ScriptViewModel {

    override fun invoke(): ScriptViewModel {
        return ViewModelAccess.INSTANCE.forActivity(activity).getModel(ScriptViewModel::class.java) as ScriptViewModel
    }

}
