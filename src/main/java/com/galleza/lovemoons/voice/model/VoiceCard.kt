/*
 * Holds one voice card's data; every constructor argument has a default, and only background and
 * duration cannot be reassigned after construction.
 */
package com.galleza.lovemoons.voice.model

import com.quavatro.ingkee.base.utils.ProguardKeep

class VoiceCard(
    id: Int = 0,
    background: Int = 0,
    accompany: String = "",
    voice: String = "",
    duration: Float = 0.0f,
    status: RecordViewModel.Status = RecordViewModel.Status.START,
    position: Int = 0
) : ProguardKeep {

    var id: Int = id

    val background: Int = background

    var accompany: String = accompany

    var voice: String = voice

    val duration: Float = duration

    /**
     * Mutable, so a card's status can be updated in place after creation.
     */
    var status: RecordViewModel.Status = status

    var position: Int = position
}
