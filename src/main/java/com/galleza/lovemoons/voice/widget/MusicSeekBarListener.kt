package com.galleza.lovemoons.voice.widget

import android.widget.SeekBar

/** The accompaniment's volume bar of [AdjustVolumeDialog]: each change goes to the dialog's volumes. */
class MusicSeekBarListener(private val dialog: AdjustVolumeDialog) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        dialog.updateVolume()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
