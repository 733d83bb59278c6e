package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * The answer of a link request (app/LiveValueSwitchAction, app/LiveValueTrackAction read it): [success] is 0 when
 * the request went through.
 */
class BaseFailMsgBean(
    val success: Int = -1
) : ProguardKeep
