/*
 * Builds a VoicePlayer for VoiceSignatureView, and each new player gets a PlayerUrlListener
 * wrapping this factory.
 */
package com.galleza.lovemoons.view

import common.VoicePlayer

internal class VoiceSignatureViewPlayer(val outer: VoiceSignatureView) : Function0<VoicePlayer> {

    override fun invoke(): VoicePlayer {
        return VoicePlayer().apply {
            setListener(PlayerUrlListener(this@VoiceSignatureViewPlayer))
        }
    }
}
