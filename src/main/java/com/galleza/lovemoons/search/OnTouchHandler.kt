/*
 * Touch listener that hides the dialog input view's keyboard whenever a press begins.
 */
package com.galleza.lovemoons.search

import android.view.MotionEvent
import android.view.View

import app.KeyboardHelper as KeyboardUtil

internal class OnTouchHandler(private val outer: SearchUserDialog) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val alpha = event.action
        if (alpha == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(SearchUserDialog.inputView(outer))
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false
    }

}
