package o

/**
 * Stand-in for the missing TeaCipher: it decodes nothing; see CipherStandIn.
 */
object TeaCipher {

    @JvmStatic
    fun process(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }
}
