/*
 * Holds an image's local path and width and height; url is the only field that can be reassigned
 * afterwards.
 */
package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

class GroupChatImageContent(
        val localUrl: String = "",
        val width: Int = 0,
        val height: Int = 0,
        var url: String = ""
) : ProguardKeep
