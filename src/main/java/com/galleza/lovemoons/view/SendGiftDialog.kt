package com.galleza.lovemoons.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.common.ui.dialog.BaseDialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.bean.GiftType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import common.GiftNumPopup
import common.GiftResourceManager
import common.WalletObserver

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
        updateGiftNum()
        // The coins are read again so that the count list offers only what they cover (GiftNumSetup)
        WalletObserver.observe {}
        findViewById<View>(R.id.giftNumSelectLayout).setOnClickListener(GiftNumClickListener(this, findViewById<FrameLayout>(R.id.giftNumFrame)))
        findViewById<View>(R.id.sendGiftSend).setOnClickListener(GiftSendClickListener(this))
    }

    /** The send button (GiftSendClickListener): the dialog closes and the gift goes out. */
    fun sendGift(listener: GiftSendClickListener, view: View) {
        dismiss()
        if (gift.type == GiftType.COMBO.value) onCombo(gift) else onSend(gift)
    }

    /** The gift whose count GiftNumSetup changes. */
    val currentGift: GiftBean get() = gift

    var numPopup: GiftNumPopup? = null

    fun updateGiftNum() {
        findViewById<TextView>(R.id.sendGiftName).text = listOf(gift.name, "x" + gift.num).joinToString(" ")
        findViewById<TextView>(R.id.giftNum).text = "x" + gift.num
    }
}
