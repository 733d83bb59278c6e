package common

import com.galleza.lovemoons.bean.GiftBean
import o.GiftApi
import o.request

/** The gifts the signed-in user may send (api/resource/user_gifts), loaded once for the gift walls. */
object GiftWallStore {
    var gifts: List<GiftBean> = emptyList()
        private set

    fun load(done: () -> Unit) {
        request(GiftApi::class.java, { userGifts() }, success = {
            gifts = it.gifts
            done()
        }, successStrategy = { it.dmError == 0 })
    }
}
