/*
 * Holds a voice message's local and remote urls and its duration, defaulting to empty or zero.
 */
package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

class IMVoiceContent(
        val localUrl: String = "",
        val duration: Int = 0,
        var url: String = ""
) : ProguardKeep
