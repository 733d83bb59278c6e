/*
 * Switches the header when the flipper page changes: page 2 hides the scenario text and shows and
 * animates the avatar view. Every other page does the reverse and resets the view model's volume
 * to DEFAULT_VOLUME.
 */
package com.galleza.lovemoons.voice

import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.custom.HomeBigAvatarView
import com.galleza.lovemoons.voice.widget.ListenableViewFlipper

class FreeMsgCountListener(
    private val activity: VoiceCardCreateActivity
) : ListenableViewFlipper.OnPageChangedListener {

    override fun onPageChanged(position: Int) {
        if (position == 2) {
            activity.findViewById<TextView>(R.id.voice_scenario).visibility = View.GONE
            activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).visibility = View.VISIBLE
            activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).startAnimation()
        } else {
            activity.findViewById<TextView>(R.id.voice_scenario).visibility = View.VISIBLE
            activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).visibility = View.GONE
            activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).stopAnimation()
        }
        // The volume resets only off page 2, so moving from page 2 to page 0 restores the default
        // while page 2 keeps whatever volume was set.
        if (position != 2) {
            VoiceCardCreateActivity.getViewModel(activity).volume.value =
                VoiceCardCreateActivity.getViewModel(activity).DEFAULT_VOLUME
        }
    }
}
