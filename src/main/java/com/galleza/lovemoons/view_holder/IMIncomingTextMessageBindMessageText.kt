/*
 * Puts prepared text on the holder's text view and makes its link spans clickable.
 */
package com.galleza.lovemoons.view_holder

import android.text.method.LinkMovementMethod

internal fun IMIncomingTextMessageViewHolder.setMessageText(ssb: CharSequence) {
    text.text = ssb
    // 使文本中的链接 span 可点击
    text.movementMethod = LinkMovementMethod.getInstance()
}
