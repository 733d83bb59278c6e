/*
 * Defines show, reset and release hooks; their empty default bodies make overriding each one
 * optional.
 */
package o

interface PanelController {
    fun setShown(shown: Boolean) {}

    fun reset() {}

    fun release() {}
}
