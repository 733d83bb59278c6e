/*
 * Immutable rectangle of position and size that publicly exposes only width and height.
 */
package o

class TransitionBounds(private val x: Double, private val y: Double, val width: Double, val height: Double)
