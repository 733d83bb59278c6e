/*
 * Shows an outgoing gift message in the chat list: buildContent inflates the gift layout into the
 * inherited content frame and caches its three views, then bindMessage fills them from the
 * message's gift content after the base class binds the shared parts. buildContent must run before
 * bindMessage, because the lateinit views are assigned only there.
 */
package com.galleza.lovemoons.view_holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

import kotlin.Unit

import util.GiftImageUris
import util.DisplayUtils as MarginValues

class IMOutgoingGiftMessageViewHolder(itemView: View) : IMOutgoingMessageViewHolder(itemView) {

    override fun buildContent(content: FrameLayout) {
        val contentView = content.apply {
            // Padding is cleared so the gift layout fills the frame.
            setPadding(0, 0, 0, 0)
            // Using content as the root attaches the layout to the frame, so the findViewById
            // lookups below search inside it.
            View.inflate(context, R.layout.message_list_outgoging_gift, content)
        }
        giftPic = contentView.findViewById(R.id.gift_pic)
        giftName = contentView.findViewById(R.id.gift_name)
        giftNum = contentView.findViewById(R.id.gift_num)
    }

    @SuppressLint("")
    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        val giftInfo = message.content_2.giftContent
        giftPic.setImageURI(GiftImageUris.Companion.getImageUrl(giftInfo.resId))
        giftName.text = giftInfo.giftName
        giftNum.text = "${giftInfo.giftNum}"

        // This runs after super.bindMessage, so it replaces any background the base set on
        // content.
        content.setBackgroundColor(Color.TRANSPARENT)
        return (avatar.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The avatar's top margin is set to 10dp when headerFlag is false and to 25dp when it
            // is true.
            if (!message.headerFlag) {
                topMargin = MarginValues.dpToPx(10)
            } else {
                topMargin = MarginValues.dpToPx(25)
            }
        }.let {
            this@IMOutgoingGiftMessageViewHolder
        }
    }

    /**
     * Reading any of these before buildContent runs throws UninitializedPropertyAccessException.
     */
    lateinit var giftPic: SafetySimpleDraweeView
    lateinit var giftName: TextView
    lateinit var giftNum: TextView
}
