/*
 * Shows a wave drawable as this view's background; startWave and stopWave pass straight through to
 * that drawable's animation start and stop.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import o.WaveDrawable

class TalkingWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {
    private val waveDrawable = WaveDrawable()

    init {
        background = waveDrawable
    }

    fun startWave() = waveDrawable.startAnimation()
    fun stopWave() = waveDrawable.stopAnimation()

}
