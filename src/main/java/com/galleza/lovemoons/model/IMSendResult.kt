/*
 * Ids and timestamps of a sent message; every field defaults to zero.
 */
package com.galleza.lovemoons.model

import com.quavatro.ingkee.base.utils.ProguardKeep

class IMSendResult(
    val msgid: Long = 0,
    val update_time: Long = 0,
    val seq_id: Long = 0,
    val version_id: Long = 0
): ProguardKeep
