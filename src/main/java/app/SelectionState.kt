/*
 * Holds two process-wide mutable positions; selectedPosition starts at -1.
 */
package app

object SelectionState {
    var selectedPosition: Int = -1

    var lastPosition: Int = 0
}
