/*
 * Fetches ScriptViewModel from the activity's ViewModelProvider each time it is invoked. It is
 * passed to lazy so that the lookup waits until first use.
 */
package com.galleza.lovemoons.voice.widget

import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.voice.model.ScriptViewModel
import androidx.lifecycle.ViewModelProvider

internal class ScriptModelInitializer(
        private val activity: FragmentActivity
) : () -> ScriptViewModel {

    override fun invoke(): ScriptViewModel {
        return ViewModelProvider(activity).get(ScriptViewModel::class.java)
    }

}
