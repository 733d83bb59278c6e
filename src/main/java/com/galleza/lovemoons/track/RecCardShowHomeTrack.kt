package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import o.SlidingPaneLayout
import o.getDesiredAnchoredChildRectWithoutConstraints

@SlidingPaneLayout(ApiLotteryBean = LogType.Action, getFirst = false, getNum = true, getQualifications = "rec_card_show")
class RecCardShowHomeTrack : getDesiredAnchoredChildRectWithoutConstraints(), ProguardKeep
