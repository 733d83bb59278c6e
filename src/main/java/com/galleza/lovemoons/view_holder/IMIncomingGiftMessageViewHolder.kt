/*
 * Builds the peer's gift bubble from the outgoing gift layout with no padding and keeps its three
 * views. Each bind then fills the picture, name and count for the message and clears the bubble
 * background.
 */
package com.galleza.lovemoons.view_holder

import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import util.GiftImageUris

/** A gift the peer sent (type GIFT from the peer): its picture, name and count, as the sent gift's row shows them. */
class IMIncomingGiftMessageViewHolder(itemView: View) : IMIncomingMessageViewHolder(itemView) {

    /**
     * These are set only in buildContent; reading any of them before it has run throws.
     */
    lateinit var giftPic: SafetySimpleDraweeView
    lateinit var giftName: TextView
    lateinit var giftNum: TextView

    override fun buildContent(content: FrameLayout) {
        // Padding is removed so the gift layout fills the bubble.
        content.setPadding(0, 0, 0, 0)
        View.inflate(content.context, R.layout.message_list_outgoging_gift, content)
        giftPic = content.findViewById(R.id.gift_pic)
        giftName = content.findViewById(R.id.gift_name)
        giftNum = content.findViewById(R.id.gift_num)
    }

    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        val gift = message.content_2.giftContent
        giftPic.setImageURI(GiftImageUris.getImageUrl(gift.resId))
        giftName.text = gift.giftName
        // The count is shown bare, so 3 shows as "3", unlike the group chat's "name xcount" form.
        giftNum.text = "${gift.giftNum}"
        // The background is made transparent on every bind.
        content.setBackgroundColor(Color.TRANSPARENT)
        return this
    }
}
