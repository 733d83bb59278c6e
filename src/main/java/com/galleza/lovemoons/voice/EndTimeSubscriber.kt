/*
 * Each non-null pair of floats is passed to VoiceCardCreateActivity.updateTime as two separate
 * values, and null updates are ignored.
 */
package com.galleza.lovemoons.voice

import androidx.lifecycle.Observer as ChangeListener
import kotlin.Pair

internal class EndTimeSubscriber(
        private val activity: VoiceCardCreateActivity
) : ChangeListener<Pair<Float, Float>?> {
    override fun onChanged(pair: Pair<Float, Float>?) {
        pair?.let {
            VoiceCardCreateActivity.updateTime(activity, it.first, it.second)
        }
    }
}
