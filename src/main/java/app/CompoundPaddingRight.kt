/*
 * Marker interface with an update helper that Java callers reach statically as Helper.update.
 */
package app

interface CompoundPaddingRight {
    class Helper {
        companion object {
            @JvmStatic
            fun update(right: CompoundPaddingRight, isVisible: Boolean) {

            }
        }

    }
}
