/*
 * Progress formatter that ignores progress and max and returns the same fixed text.
 */
package com.galleza.lovemoons.view



object GiftWallProgressFormatter : CircleProgressBar.ProgressFormatter {
    override fun format(progress: Int, max: Int): CharSequence? {
        return ""
    }

}
