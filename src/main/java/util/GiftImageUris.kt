package util

import common.GiftWallStore

/** The picture of a gift by its resource id, as the gift wall's catalogue gives it ("" when unknown). */
class GiftImageUris {
    companion object {
        fun getImageUrl(resId: Int): String = GiftWallStore.gifts.firstOrNull { it.giftResId == resId }?.image ?: ""
    }
}
