/*
 * On each ACTION_DOWN, asks SearchHelper to hide the keyboard for the dialog's touch target.
 */
package com.galleza.lovemoons.search

import android.view.MotionEvent
import android.view.View
import app.KeyboardHelper as SearchHelper

class SearchUserTouchListener(private val dialog: SearchUserDialog) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            SearchHelper.hideKeyboard(SearchUserDialog.getTouchTarget(dialog))
        }
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false
    }
}
