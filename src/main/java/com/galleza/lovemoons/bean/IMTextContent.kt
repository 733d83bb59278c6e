/*
 * Holds a text message's payload; Gson maps the JSON key highlight_content to highlightContent,
 * and each field defaults to empty when its key is absent.
 */
package com.galleza.lovemoons.bean

import com.galleza.lovemoons.util.HighlightBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class IMTextContent(
        val content: String = "",
        @SerializedName("highlight_content")
        val highlightContent: String = "",
        var highlights: List<HighlightBean> = emptyList(),
        var url: String = "",
        val leading: List<String> = emptyList()
) : ProguardKeep
