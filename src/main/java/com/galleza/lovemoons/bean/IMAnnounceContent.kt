/*
 * Holds an IM announcement's title and body text, each defaulting to an empty string.
 */
package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

class IMAnnounceContent(

    val title: String = "",

    val content: String = ""

): ProguardKeep
