package o

/**
 * Stand-in for BlockCipher's missing substitution boxes: four boxes of 256 zeros, so BlockCipher.process
 * runs deterministically and decodes nothing.
 */
object CipherBoxes {

    @JvmField
    val sBoxes: Array<IntArray> = Array(4) { IntArray(256) }
}
