package com.galleza.lovemoons.view

import com.dinuscxj.progressbar.CircleProgressBar

internal object GiftNumFormatter : CircleProgressBar.ProgressFormatter {

    override fun format(progress: Int, max: Int): CharSequence {
        return ""
    }
}
