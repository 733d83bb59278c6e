package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

/** The author of a timeline comment, as a comment carries it (comment_user). */
data class TimelineCommentUser(
        val id: Int = 0,
        val nick: String = "",
        val portrait: String = "",
        val gender: Int = 0
) : ProguardKeep
