package com.galleza.lovemoons

import o.LotteryResult
import o.ResultCallback

internal class LotteryCheckListener(private val activity: TimelinePostActivity) : ResultCallback<LotteryResult> {
    override fun onResult(result: LotteryResult) {
        activity.onLotteryChecked()
    }
}
