package com.galleza.lovemoons.view

import android.view.View
import common.bindToView
import common.isFastClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GiftSendClickListener(private val dialog: SendGiftDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isFastClick()) return
        GlobalScope.launch(Dispatchers.Main) {
            dialog.sendGift(this@GiftSendClickListener, view)
        }.bindToView(view!!)
    }

}
