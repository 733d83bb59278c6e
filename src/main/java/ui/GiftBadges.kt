package ui

import common.GiftResourceManager

/** The badge pictures of the gift wall, by badge id (api/resource/gift_icon); a gift without one shows none. */
class GiftBadges {
    private val urls = HashMap<Int, String>()

    fun badgeUrlOf(id: Int): String? = urls[id] ?: GiftResourceManager.instance.getQualificationFor(id)

    companion object {
        val shared = GiftBadges()
    }
}
