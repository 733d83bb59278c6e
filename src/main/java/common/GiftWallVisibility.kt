package common

/** A gift wall that slides in when opened and shows the coins left (view/IMGiftWallView). */
interface GiftWallVisibility {
    fun show()
    fun updateWallet()
}
