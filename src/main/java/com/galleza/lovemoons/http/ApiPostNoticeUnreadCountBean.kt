package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/** Data of api/post/notice/unreadcount: how many notices are unread. */
data class ApiPostNoticeUnreadCountBean(val count: Int = 0) : ProguardKeep
