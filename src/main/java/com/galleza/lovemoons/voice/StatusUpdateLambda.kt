/*
 * Progress callback that sets the handler's card to the PROCESS status and posts it to the
 * activity's publish LiveData.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.RecordViewModel
import kotlin.jvm.internal.Lambda
import kotlin.math.max

class StatusUpdateLambda(private val handler: ContentClickHandler) : Lambda<Unit>(4), Function4<Long, Long, Float, Long, Unit> {

    override fun invoke(p1: Long, p2: Long, p3: Float, p4: Long) {
        val card = handler.card
        val status = RecordViewModel.Status.PROCESS
        // arg2 only grows: p3 of 0.42 gives 42, which replaces 30 but not 50.
        status.arg2 = max(status.arg2, (p3 * 100).toInt())

        card.status = status
        VoiceCardCreateActivity.getCardViewModel(handler.activity).publish.postValue(card)

    }

}
