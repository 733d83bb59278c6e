package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import o.SlidingPaneLayout

@SlidingPaneLayout(ApiLotteryBean = LogType.Click, getFirst = false, getNum = false, getQualifications = "quick_reply_click")
class QuickReplyClickTrack : UserTrack()
