/*
 * Holds two public float values and a third float kept private.
 */
package o

class FloatTriple(val x: Float, val y: Float, private val value: Float) {
}
