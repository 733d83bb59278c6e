package com.galleza.lovemoons.view

import com.dinuscxj.progressbar.CircleProgressBar

object GiftWallProgressFormatter : CircleProgressBar.ProgressFormatter {
    override fun format(progress: Int, max: Int): CharSequence? {
        return ""
    }

}
