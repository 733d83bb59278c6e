/*
 * Contract for objects that can refresh, with an overload taking an onDone callback.
 */
package app

interface Refreshable {

    fun refresh()

    fun refresh(onDone: () -> Unit)

}
