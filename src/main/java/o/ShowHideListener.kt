/*
 * Callback pair for reacting when something is shown or hidden.
 */
package o

interface ShowHideListener {
    fun onShow()
    fun onHide()
}
