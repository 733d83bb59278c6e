/*
 * Hides the soft keyboard whenever a touch starts on the view it is attached to, using the
 * dialog's touch target, and never consumes the event.
 */
package com.galleza.lovemoons.search

import android.view.MotionEvent
import android.view.View
import app.KeyboardHelper as TouchDownHelper

internal class LotteryTouchListener(private val dialog: SearchUserDialog) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // The counters live in the companion object, so every instance shares them; the parity of
        // step only picks a branch, and both branches hide the keyboard on ACTION_DOWN.
        val step = primaryCounter + 25
        secondaryCounter = step % 128
        if (step % 2 != 0) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                TouchDownHelper.hideKeyboard(SearchUserDialog.getTouchTarget(this.dialog))
            }
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                TouchDownHelper.hideKeyboard(SearchUserDialog.getTouchTarget(this.dialog))
            }
        }
        val endStep = primaryCounter + 111
        secondaryCounter = endStep % 128
        // Returning false leaves the event to the view's own handling, so taps and scrolls still
        // reach it.
        return false
    }

    companion object {
        private var primaryCounter: Int = 1
        private var secondaryCounter: Int = 0
    }
}
