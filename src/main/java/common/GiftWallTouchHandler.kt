package common

import android.view.MotionEvent
import android.view.View
import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.http.GiftSendBean

/**
 * What a 1-to-1 gift wall does with a gift: sends it to [uid] (common/GiftSender) and tells [onSent].
 * The combo button keeps no state of its own here.
 */
class GiftWallTouchHandler(private val uid: Int, private val onSent: (GiftSendBean) -> Unit) {

    fun sendGift(gift: GiftBean) = GiftSender.send(uid, gift, onSent)

    fun onTouch(v: View, event: MotionEvent): Boolean = false

    fun reset() {}

    fun setVisibleState(visible: Boolean) {}
}
