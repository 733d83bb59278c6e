/*
 * Formats circle progress as empty text, so no label is drawn whatever the progress.
 */
package com.galleza.lovemoons.view



internal object GiftNumFormatter : CircleProgressBar.ProgressFormatter {

    override fun format(progress: Int, max: Int): CharSequence {
        return ""
    }
}
