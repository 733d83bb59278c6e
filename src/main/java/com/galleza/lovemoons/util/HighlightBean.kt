package com.galleza.lovemoons.util

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * One highlighted part of a message text: [text] is the part to find in the text, [url] the JSON of its
 * action (one of the ActionParamBean shapes: textColor, links, url+width, text).
 */
class HighlightBean(
    val text: String = "",
    val url: String = ""
) : ProguardKeep
