package com.galleza.lovemoons.view

import common.VoicePlayer

/** The voice signature's player listener (VoiceSignatureViewPlayer): when the signature plays to its end, the play button shows stopped. */
internal class PlayerUrlListener(private val factory: VoiceSignatureViewPlayer) : VoicePlayer.Listener {

    override fun onComplete() {
        VoiceSignatureView.getTargetView(factory.outer).isSelected = false
    }
}
