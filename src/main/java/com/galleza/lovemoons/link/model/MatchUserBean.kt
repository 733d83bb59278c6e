/*
 * Holds a matched user's id, nick and portrait; defaults allow no-argument construction.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.base.utils.ProguardKeep

data class MatchUserBean(var id: Int = 0, var nick: String = "", var portrait: String = ""): ProguardKeep
