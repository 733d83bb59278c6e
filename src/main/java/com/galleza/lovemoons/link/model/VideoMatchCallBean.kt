package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.base.utils.ProguardKeep

/** Data of api/matching/do_video_match_call (o.MatchService.matchVideoCall): the call's own result code and message. */
data class VideoMatchCallBean(val code: Int = 0, val message: String = "") : ProguardKeep
