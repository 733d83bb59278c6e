/*
 * A text view that runs an endless four-second integer animator while visible and hands each frame
 * to an UpdateListener. Visibility changes start or cancel the animator. A companion routine
 * rebuilds the TAG string from packed ints through StringCipher.
 */
package com.galleza.lovemoons.view

import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioTrack
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import o.StringCipher
class WaitingTextView @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null, defStyleAttr : Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The length is 16 minus the sign of the maximum volume, so a positive value keeps 15 of the
     * 16 decoded chars.
     */
    val TAG = decodeText(intArrayOf(1136499831, -1094264801, -1390903407, 1482170487, -1208035091, 1001987596, -785899469, 713383213),
        16 - AudioTrack.getMaxVolume().let { if (it > 0f) 1 else if (it == 0f) 0 else -1 })
    val time = 4
    var preValue = -1
    var preText = ""
    var count = 0
    /**
     * Created on first use; it steps from 0 to time (4) over 4000 ms and restarts without end.
     */
    val animator by lazy {
        ValueAnimator.ofInt(0, time).apply {
            interpolator = LinearInterpolator()
            duration = time * 1000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    fun startAnimation() {
        if (visibility == View.GONE) return
        animator.start()

        // Clearing before adding keeps a single UpdateListener when startAnimation runs again on
        // later visibility changes.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(UpdateListener(this))
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            startAnimation()
        } else {
            cancelAnimation()
        }
    }

    fun cancelAnimation() {
        animator.cancel()
    }

    companion object {
        private val keyTable = intArrayOf(615261681, 542332391, -3005290, 2123881494, -1566275103, -1158698579,
            2076613634, 2102238229, 32754194, 2130029043, 1127911804, 1559770002,
            988056636, -1230328818, -1826897808, 922063145, -271276343, 935096444)

        // Decodes a string stored as pairs of packed ints, four chars per pair
        private fun decodeText(data: IntArray, length: Int): String {
            val processedData = CharArray(4)
            val resultCharBuffer = CharArray(data.size shl 1)
            // Works on a copy, so the shared table stays unchanged whatever process does with the
            // key.
            val key = keyTable.copyOf()
            for (i in data.indices step 2) {
                // The high 16 bits of each int become one char, and toChar keeps the low 16 bits
                // for the next.
                processedData[0] = (data[i] shr 16).toChar()
                processedData[1] = data[i].toChar()
                processedData[2] = (data[i+1] shr 16).toChar()
                processedData[3] = data[i+1].toChar()
                StringCipher.process(processedData, key, false)
                // The pair at data index i fills output slots 2i to 2i+3; for example, i = 2
                // writes slots 4 to 7.
                resultCharBuffer[i shl 1] = processedData[0]
                resultCharBuffer[(i shl 1) + 1] = processedData[1]
                resultCharBuffer[(i shl 1) + 2] = processedData[2]
                resultCharBuffer[(i shl 1) + 3] = processedData[3]
            }
            // Eight ints give 16 chars, and a length of 15 keeps the first 15.
            return String(resultCharBuffer, 0, length)
        }
    }
}
