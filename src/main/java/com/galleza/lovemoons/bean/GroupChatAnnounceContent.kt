/*
 * Holds announcement text and highlights; both parameters default to empty, allowing no-argument
 * construction.
 */
package com.galleza.lovemoons.bean

import com.galleza.lovemoons.util.HighlightBean
import com.quavatro.ingkee.base.utils.ProguardKeep

class GroupChatAnnounceContent(
        val content: String = "",
        val highlights: List<HighlightBean> = emptyList()
) : ProguardKeep
