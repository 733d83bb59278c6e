/*
 * Three click listeners start voice playback from main-thread coroutines in GlobalScope, calling
 * play(false) only when the player is not already playing. The two activity-based listeners drop
 * clicks that ClickGuard flags and bind each launched job to the clicked view.
 */
package com.galleza.lovemoons.voice

import android.view.View
import com.galleza.lovemoons.R
import com.galleza.lovemoons.voice.widget.ScriptBackgroundView
import common.VoicePlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobBinder

class ScriptPlayClickListener(private val activity: VoiceCardCreateActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks rejected by the click guard
        if (ClickGuard.isRepeatedClick(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            // Runs before the playing check, so every accepted click resets the background even
            // mid-playback.
            activity.findViewById<ScriptBackgroundView>(R.id.script_background).reset()
            if (!activity.player.isPlaying()) activity.player.play(false)
        }
        ViewJobBinder.bind(job, view)
    }
}

class CardPlayClickListener(private val activity: VoiceCardCreateActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks rejected by the click guard
        if (ClickGuard.isRepeatedClick(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            if (!activity.player.isPlaying()) activity.player.play(false)
        }
        ViewJobBinder.bind(job, view)
    }
}

class PlayerStartClickListener(private val player: VoicePlayer) : View.OnClickListener {

    override fun onClick(view: View) {
        // No click guard or job binding here, so each tap launches its own coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            if (!player.isPlaying()) player.play(false)
        }
    }
}
