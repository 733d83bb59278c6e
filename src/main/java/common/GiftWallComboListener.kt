package common

/** The combo button of a gift wall: the gift, the combo count and the time left as progress. */
interface GiftWallComboListener {
    fun onComboUpdate(url: String?, comboNum: Int?, progress: Int?)
    fun setComboVisible(visible: Boolean)
}
