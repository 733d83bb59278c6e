/*
 * Holds a chat text and its HighlightBean list, which can be replaced after construction.
 */
package com.galleza.lovemoons.bean

import com.galleza.lovemoons.util.HighlightBean
import com.quavatro.ingkee.base.utils.ProguardKeep

class GroupChatTextContent(
    val content: String = "",
    var highlights: List<HighlightBean> = emptyList()
) : ProguardKeep
