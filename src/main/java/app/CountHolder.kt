/*
 * Exposes a private integer counter, starting at zero, read-only through current.
 */
package app

object CountHolder {
    val current: Int get() = count
    private var count = 0
}
