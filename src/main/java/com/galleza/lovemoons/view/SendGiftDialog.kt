package com.galleza.lovemoons.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galleza.common.ui.dialog.BaseDialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.bean.GiftType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import common.GiftResourceManager

/**
 * A gift seen in a chat, to send once more (GiftResend, the family chat's gift bubbles): its picture, name and
 * count, and the send button; a combo gift goes to [onCombo], any other to [onSend].
 */
class SendGiftDialog(
    context: Context,
    val gift: GiftBean,
    private val onSend: (GiftBean) -> Unit,
    private val onCombo: (GiftBean) -> Unit
) : BaseDialog(context) {

    init {
        setContentView(R.layout.dialog_send_gift)
        findViewById<SafetySimpleDraweeView>(R.id.sendGiftIcon).setImageURI(GiftResourceManager.instance.getPic(gift.giftResId))
        findViewById<TextView>(R.id.sendGiftName).text = listOf(gift.name, "x" + gift.num).joinToString(" ")
        findViewById<View>(R.id.sendGiftSend).setOnClickListener {
            dismiss()
            if (gift.type == GiftType.COMBO.value) onCombo(gift) else onSend(gift)
        }
    }
}
