/*
 * Forwards touches to the gift wall's own handler. It reports the touch as not consumed when
 * getPGiftWall returns null.
 */
package com.galleza.lovemoons.view

import android.view.MotionEvent
import android.view.View

class GiftWallTouchListener(val view: GroupChatGiftWallView
): View.OnTouchListener {

    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        return view.getPGiftWall()?.onTouch(v, event) ?: false
    }
}
